/*
 * A clickable text span that opens its stored URL through BrowserActivity when tapped, using the
 * context captured at construction.
 */
package com.melralin.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.ui.activities.BrowserActivity;

final class BrowserClickableSpan extends ClickableSpan
        {
		final String url;
        final Context context;

                
        BrowserClickableSpan(String url, Context context) {
            this.url = url;
            this.context = context;            
        }
                
        @Override
        public void onClick(View widget) {
            // The click is logged at warning level and tagged with LinkifyUtil's class rather than
            // this span's own.
            AppLog.logWarning("browserActivity clickableSpan clicked", LinkifyUtil.class);

            BrowserActivity.openUrl(url, context);
            

        }
        
    }
