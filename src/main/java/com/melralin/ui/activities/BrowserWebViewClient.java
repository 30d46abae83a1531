/*
 * Drives the in-app browser's WebView. On each navigation it either lets the WebView load the page
 * or hands the link to other apps, and it keeps the activity's progress bar and title in step with
 * loading. Links on the activity's excluded list are routed outward: intent: links resolve to a
 * browsable activity, then to their fallback URL, then to an http or https data URI, and BBM or
 * BBMI share links go to contact selection. Other excluded links open through a VIEW intent, and
 * unless keepInternalBrowser is set the activity finishes three seconds later.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melralin.BbmLog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BrowserWebViewClient extends WebViewClient

{
	final BrowserActivity activity;

	protected BrowserWebViewClient(BrowserActivity paramBrowserActivity)
	{
		this.activity = paramBrowserActivity;
	}

	/**
	 * Sets the bar to 100 and clears the loading state. It then hides the bar 200 ms later through
	 * the activity's handler, so the full bar is briefly visible.
	 */
	public void onPageFinished(WebView paramWebView, String paramString)
	{
		super.onPageFinished(paramWebView, paramString);
		this.activity.updateTitle();
		this.activity.progressBar.setProgress(100);
		BrowserActivity.clearLoading(this.activity);

		this.activity.handler.postDelayed(new HideProgressRunnable(this.activity.progressBar), 200L);
	}

	/**
	 * Returning true stops the WebView from loading the URL itself. False is returned only for a
	 * non-empty URL that is not on the excluded list, and it lets the WebView load normally.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
        super.shouldOverrideUrlLoading(view, url);
        // Refreshes the options menu on every navigation request, before any early return.
        activity.invalidateOptionsMenu();

        if (TextUtils.isEmpty(url))
        {
            BbmLog.logDebug("BrowserActivity: Url is empty");

            // An empty URL is swallowed: nothing loads and nothing opens.
            return true;
        }

        BbmLog.logDebug("BrowserActivity: Requested URL is:" + url);

        // on page load progress indicator
        if (!activity.loading)
            activity.showProgress();

        // isExcludedUrl decides whether the link leaves this WebView. Every branch below ends by
        // returning true.
        if (BrowserActivity.isExcludedUrl(url))
        {
            BbmLog.logDebug("BrowserActivity: Link is on excluded list, so let OS open it " + url);

            Uri uri = Uri.parse(url);
            Intent intent;

            // intent: URLs get extra handling first. Each step that succeeds returns early; the
            // rest fall through to the generic VIEW intent below.
            if (uri.getScheme().equalsIgnoreCase("intent"))
            {
                try
                {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null)
                    {
                        // only browsable activities, resolved by the system, may open the link
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the target to system resolution,
                        // so the page cannot pick a specific component.
                        intent.setComponent(null);
                        intent.setSelector(null);

                        // check if there is an activity for this intent
                        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                        {
                            // start activity from intent
                            activity.startActivity(intent);

                            return true;
                        }
                        else
                        {
                            // When no activity resolves, the browser_fallback_url extra is tried
                            // first. An excluded fallback opens in another app; any other fallback
                            // loads in this WebView.
                            if (intent.getExtras() != null && intent.hasExtra("browser_fallback_url"))
                            {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (!TextUtils.isEmpty(fallbackUrl))
                                {
                                    BbmLog.logDebug("BrowserActivity: using fallback url=" + fallbackUrl);

                                    if(BrowserActivity.isExcludedUrl(fallbackUrl))
                                    {
                                        uri = Uri.parse(fallbackUrl);

                                        // create a VIEW ACTION intent,
                                        // so that OS can launch activity to attempt opening url
                                        intent = new Intent(Intent.ACTION_VIEW, uri);

                                        // pass the store linking flag along with the intent
                                        intent.putExtra("internalStoreLinking", activity.internalStoreLinking);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        activity.startActivity(intent);
                                    }
                                    else
                                    {
                                        view.loadUrl(fallbackUrl);
                                    }

                                    return true;
                                }
                            }

                            // With no usable fallback, an http or https data URI from the intent
                            // loads in place. Any other scheme, or no data, falls through to the
                            // generic handling.
                            Uri u = intent.getData();
                            if (u != null)
                            {
                                String scheme = u.getScheme();
                                if (!TextUtils.isEmpty(scheme) &&
                                        ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)))
                                {
                                    BbmLog.logDebug("BrowserActivity:  attempting to open url=" + u.toString());

                                    view.loadUrl(u.toString());

                                    return true;
                                }
                            }
                        }
                    }
                }
                catch (URISyntaxException e)
                {
                    // A malformed intent: URL is only logged, and the code continues with the
                    // generic handling.
                    BbmLog.logError("BrowserActivity:  URISyntaxException; url=" + url, new Object[0]);
                }

                BbmLog.logDebug("BrowserActivity:  unable to handle intent://");
            }

            // intercept partner app share invoke
            String scheme = uri.getScheme();
            if ("BBM".equalsIgnoreCase(scheme) || "BBMI".equalsIgnoreCase(scheme))
            {
                // Convert the whole url to a String list, partnerID will be the
                // first element
                List<String> paramsList = new ArrayList<String>(uri.getPathSegments());

                String host = uri.getHost();
                if (!TextUtils.isEmpty(host))
                {
                    paramsList.add(0, host);
                }

                // With fewer than two elements there is no op, so the link falls through to the
                // VIEW intent.
                if (paramsList.size() >= 2)
                {
                    // the first arg of bbm/bbmi uri is partnerId, the second
                    // arg is optional op argument
                    String op = paramsList.get(1);
                    if (op != null && op.equals("share"))
                    {
                        BbmLog.logDebug("BrowserActivity: Link is a partner app share invoke. Do not let OS open it and do special treatment");
                       // Returning true after contact selection keeps both the WebView and other
                       // apps from opening the link.
                       BrowserActivity.selectContactForAppMessage(activity, uri, paramsList);
                        return true;
                    }
                }
            }

            // create a VIEW ACTION intent,
            // so that OS can launch activity to attempt opening url
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the target app start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // pass the store linking flag along with the intent
            intent.putExtra("internalStoreLinking", activity.internalStoreLinking);

            activity.startActivity(intent);

            // The delayed finish goes through FinishActivityRunnable, which finishes the activity
            // this client holds.
            if (activity.keepInternalBrowser == false)
            {
                // finish BBM Web Browser after 3 seconds
                activity.handler.postDelayed(new FinishActivityRunnable(this), 3000);
            }

            return true;
        }

        return false;
    }

	/**
	 * While a page loads, each resource moves the bar to the WebView's overall progress (0 to 100)
	 * and refreshes the title.
	 */
	public void onLoadResource(WebView paramWebView, String paramString)
	{
		super.onLoadResource(paramWebView, paramString);
		if (this.activity.loading)
		{
			if (this.activity.webView != null)
			{
				this.activity.progressBar.setProgress(this.activity.webView.getProgress());
			}
			this.activity.updateTitle();
		}
	}
}
