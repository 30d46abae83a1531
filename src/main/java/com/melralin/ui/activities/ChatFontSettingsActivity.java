/*
 * Lets the user set the chat font size with a seek bar, a reset control or a pinch, and previews
 * it on a sample incoming message bubble. zoomFactor is the shared value: the sample MessageItem
 * reads it, and the listeners receive the seek bar together with the default and minimum sizes.
 * The zoom is read from the default shared preferences in onCreate and written under
 * conversation_zoom_factor through Alaskaki.getPreferences() in onDestroy. lifecycleTask runs
 * between resume and pause.
 */
package com.melralin.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.Message2;
import com.melralin.ui.messages.MessageItem;
import com.melralin.ui.messages.MessageViewHelper;
import com.melralin.ui.messages.TextBubbleHolder;
import com.melralin.util.ObservableValue;

public final class ChatFontSettingsActivity extends ChildActivity
{
    ObservableValue<Float> zoomFactor;
    private ObservableMonitor lifecycleTask;
    private ScaleGestureDetector zoomDetector;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_font_settings);
        Toolbar mainToolbar = (Toolbar)findViewById(R.id.main_toolbar);
        String title = getResources().getString(R.string.settings_activity_chat_font_size);
        setupToolbar(mainToolbar, title);
        TextBubbleHolder textBubbleHolder = new TextBubbleHolder(this, true);
        LinearLayout layout = (LinearLayout)findViewById(R.id.sample_container);
        layout.addView(textBubbleHolder.createView(getLayoutInflater(), layout));
        int defaultTextSize = getResources().getDimensionPixelSize(R.dimen.fontSizeDefault);
        MessageViewHelper.setTextScale(defaultTextSize);
        int textSizeMin = getResources().getDimensionPixelSize(R.dimen.fontSizeMinimum);
        int textSizeMax = getResources().getDimensionPixelSize(R.dimen.fontSizeMaximum);
        float initialZoom = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getFloat("conversation_zoom_factor", 1.0F);
        // The zoom bounds are the pixel bounds divided by the default size. For example, sizes of
        // 12, 16 and 24 px give a range of 0.75 to 1.5.
        zoomFactor = new FontSizeClampFilter(this, initialZoom, (float)textSizeMin / (float)defaultTextSize, (float)textSizeMax / (float)defaultTextSize);
        SeekBar seekBar = (SeekBar)findViewById(R.id.chat_font_zoom);
        // The bar counts pixels above the minimum. With the example sizes it spans 0 to 12, and a
        // zoom of 1.25 gives round(16 × 1.25) − 12 = 8. max(0, …) keeps a result below the minimum
        // at 0.
        seekBar.setMax(textSizeMax - textSizeMin);
        seekBar.setProgress(Math.max(0, Math.round((float)defaultTextSize * zoomFactor.get().floatValue()) - textSizeMin));
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this, textSizeMin, defaultTextSize));
        View fontReset = findViewById(R.id.chat_font_reset);
        // findViewById returns null when the layout has no such view, so the reset listener is
        // attached only if the view exists.
        if(fontReset != null)
            fontReset.setOnClickListener(new SeekBarResetListener(this, seekBar, defaultTextSize, textSizeMin));
        zoomDetector = new ScaleGestureDetector(this, new PinchScaleListener(this, seekBar, defaultTextSize, textSizeMin));
        Message2 messageStruct = new Message2();
        messageStruct.message = getResources().getString(R.string.settings_activity_chat_font_sample);
        // The timestamp is in seconds, not milliseconds.
        messageStruct.timestamp = System.currentTimeMillis() / 1000L;
        messageStruct.senderUri = Alaskaki.getAdsModel().getCurrentUserUri();
        MessageItem messageItem = new MessageItem(messageStruct, false, false, true, false, ActivityTheme.INCOMING, zoomFactor);
        lifecycleTask = new MessageSendTask(this, textBubbleHolder, messageItem);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        // The detector sees every touch first. While a pinch is in progress the event is consumed,
        // so the views underneath do not also receive it.
        zoomDetector.onTouchEvent(event);
        return zoomDetector.isInProgress() || super.dispatchTouchEvent(event);
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
        lifecycleTask.start();
    }

    @Override
    protected final void onPause()
    {
        super.onPause();
        lifecycleTask.stop();
    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
        SharedPreferences.Editor pref_editor = Alaskaki.getPreferences().edit();
        // The zoom is saved only when the screen is destroyed. apply writes it in the background.
        pref_editor.putFloat("conversation_zoom_factor", zoomFactor.get().floatValue());
        pref_editor.apply();
    }
}
