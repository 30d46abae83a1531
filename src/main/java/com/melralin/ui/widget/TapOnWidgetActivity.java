/*
 * Trampoline activity opened from a widget tap. On each resume it reads the intent extras and
 * opens ConversationActivity for a non-empty conversation_uri, or GroupConversationActivity for a
 * non-empty groupConversationUri. It then finishes itself whatever happened.
 */
package com.melralin.ui.widget;

import android.app.Activity;
import android.content.Intent;

import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.GroupConversationActivity;

public class TapOnWidgetActivity extends Activity
{

    public TapOnWidgetActivity()
    {
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null)
        {
            String s = intent.getExtras().getString("conversation_uri");
            // conversation_uri takes priority; the group extras are read only when it is null or
            // empty. groupUri is forwarded even if it is null.
            if (s == null || s.isEmpty())
            {
                s = intent.getExtras().getString("groupConversationUri");
                String s1 = intent.getExtras().getString("groupUri");
                if (s != null && !s.isEmpty())
                {
                    intent = new Intent(this, GroupConversationActivity.class);
                    // CLEAR_TOP closes activities above an existing instance of the target in the
                    // task instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("groupConversationUri", s);
                    intent.putExtra("groupUri", s1);
                    startActivity(intent);
                }
            } else
            {
                intent = new Intent(this, ConversationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("conversation_uri", s);
                startActivity(intent);
            }
        }
        // Runs on every path, including missing extras or empty URIs, so this activity never
        // remains on screen.
        finish();
    }
}
