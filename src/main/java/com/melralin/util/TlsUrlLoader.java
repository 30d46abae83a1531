/*
 * Opens connections as QueuedUrlLoader does, but gives HTTPS connections a socket factory from a
 * new TLS context. That context is built with the trust managers from the app's trust manager
 * factory. If building it fails, the error is logged and the connection keeps its default factory.
 * Other schemes get a plain HTTP connection with the same Cache-Control header.
 */
package com.melralin.util;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ui.lifecycle.LifecycleRegistry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class TlsUrlLoader extends QueuedUrlLoader
{
	public TlsUrlLoader(Activity activity, LifecycleRegistry host, boolean cacheEnabled, int maxAgeSecs,
			LoadPriority priority)
	{
		super(activity, host, cacheEnabled, maxAgeSecs, priority);
	}

	@Override
	protected final URLConnection openConnection(URL url) throws IOException
	{
		HttpURLConnection conn;
		SSLContext ctx = null;
		if ("https".equalsIgnoreCase(url.getProtocol()))
		{
			try
			{
				// A fresh context is built on every HTTPS open.
				SSLContext instance = SSLContext.getInstance("TLS");
				instance.init(null, Alaskaki.getTrustManagerFactory().getTrustManagers(), null);
				ctx = instance;
			}
			catch (Exception e)
			{
				BbmLog.logError(e);
			}

			HttpsURLConnection conn2 = (HttpsURLConnection) url.openConnection();
			conn = conn2;
			if (ctx != null)
			{
				conn2.setSSLSocketFactory(ctx.getSocketFactory());
			}
			conn2.addRequestProperty("Cache-Control", cacheEnabled ? "max-age=" + maxAge : "no-cache");
		}
		else
		{
			conn = (HttpURLConnection) url.openConnection();
			conn.addRequestProperty("Cache-Control", cacheEnabled ? "max-age=" + maxAge : "no-cache");
		}
		return conn;
	}

}
