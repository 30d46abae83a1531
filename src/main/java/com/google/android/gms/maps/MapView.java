package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.internal.zzg;
import com.google.android.gms.lifecycle.ErrorIntentClickListener;
import com.google.android.gms.lifecycle.OnCreateAction;
import com.google.android.gms.lifecycle.OnStartAction;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Frame that hosts the map view. When no delegate could be created, it shows an error message
 * instead, with an optional button.
 */
public class MapView extends FrameLayout {
	private final MapViewDelegateCreator creator;
	private GoogleMap map;
	
	public MapView(Context context) {
		super(context);
		creator = new MapViewDelegateCreator(this, context);
		setClickable(true);
	}
	
	@Deprecated
	public final GoogleMap getMap()
	{
		// The first successful call caches the GoogleMap. A null delegate returns null, and the
		// next call tries creation again.
		if (this.map != null)
		{
			return this.map;
		}
		this.creator.createDelegate();
		// This is also null when Play services are missing, because createDelegate swallows that
		// exception.
		if (this.creator.delegate == null)
		{
			return null;
		}
		try
		{
			this.map = new GoogleMap(this.creator.delegate.delegate.getView());
			return this.map;
		}
		catch (RemoteException e)
		{
			throw new RuntimeRemoteException(e);
		}
	}
	
	public final void onCreate(Bundle savedInstanceState)
	{
	    this.creator.queueAction(savedInstanceState, new OnCreateAction(this.creator, savedInstanceState));
	    if (this.creator.delegate == null)
	    {
	      // Play services are unavailable: show the error text and, if offered, a button to resolve it
	      Context context = getContext();
	      int i = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
	      String errorMessage = zzg.zzc(context, i, GooglePlayServicesUtil.zzao(context));
	      String buttonText = zzg.zzh(context, i);
	      LinearLayout layout = new LinearLayout(getContext());
	      layout.setOrientation(LinearLayout.VERTICAL);
	      layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	      addView(layout);
	      TextView textView = new TextView(getContext());
	      textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	      textView.setText(errorMessage);
	      layout.addView(textView);
	      if (buttonText != null)
	      {
	        Button button = new Button(context);
	        button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	        button.setText(buttonText);
	        layout.addView(button);
	        // The listener gets the same status code that chose the message and button text.
	        button.setOnClickListener(new ErrorIntentClickListener(context, i));
	      }
	    }
	  }

	public final void onDestroy()
	{
	    if (this.creator.delegate != null)
	    {
	      this.creator.delegate.onDestroy();
	      return;
	    }
	    this.creator.removePendingFrom(1);
	}

	public final void onResume()
	{
	    this.creator.queueAction(null, new OnStartAction(this.creator));
	}

	public final void onLowMemory()
	{
	    // Does nothing until the delegate exists. Unlike onPause and onDestroy, it makes no call
	    // on the creator.
	    if (this.creator.delegate != null) {
	      this.creator.delegate.onLowMemory();
	    }
	}

	public final void onPause()
	{
	    if (this.creator.delegate != null)
	    {
	      this.creator.delegate.onPause();
	      return;
	    }
	    this.creator.removePendingFrom(5);
	}

	public final void onSaveInstanceState(Bundle outState)
	{
		if (this.creator.delegate != null)
		{
			this.creator.delegate.onSaveInstanceState(outState);
			return;
		}
		// Without a delegate, state held by the creator is copied out so that a later restore
		// still sees it.
		if (this.creator.savedState != null) {
			outState.putAll(this.creator.savedState);
		}
	}
}
