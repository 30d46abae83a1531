package com.melralin.bali.ui.main.base;

import android.support.v7.app.AppCompatActivity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.BbmLog;
import com.melralin.R;

import java.lang.reflect.Field;

/**
 * Base fragment to manage Toolbar option menu and title.
 */
public abstract class ToolbarFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	private Handler handler;

	/**
	 * Static, so one selection is shared by every ToolbarFragment and NavSpinnerAdapter and
	 * outlives any single fragment.
	 */
	protected static int selectedPosition;

	public ToolbarFragment() {
		// Posts run on the looper of the thread that constructs the fragment.
		handler = new Handler(Looper.myLooper());
	}

	/**
	 * Called when Fragment's visibility in a ViewPager changes:
	 * - Override this in the fragment extending ToolbarFragment.
	 * - Put your show code your fragment has to run in ToolbarFragment.onFragmentShown().
	 * - Put your hide code your fragment has to run in ToolbarFragment.onFragmentHidden().
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This can be called before the fragment is attached, so the show or hide callback is
		// posted and checked again in VisibilityRunnable.
		super.setUserVisibleHint(isVisibleToUser);

		// Perform these onShow/onHide actions in the next loop, only if the fragment is added by then
		handler.post(new VisibilityRunnable(this, isVisibleToUser));
	}

	/**
	 * Set current toolbar title.
	 *
	 * @param title Title to display.
	 */
	public final void setToolbarTitle(String title) {
		// Does nothing if the host is not that activity type or has no action bar.
		if (getActivity() instanceof AppCompatActivity) {
			final android.support.v7.app.ActionBar actionBar = ((AppCompatActivity)getActivity()).getDelegate().getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setTitle(title);
			}
		}
	}

	/**
	 * Clear current toolbar option menu and set title back to plain TextView.
	 * @param title Title to display.
	 */
	public final void resetToolbarTitle(String title) {
		if (getActivity() instanceof AppCompatActivity) {
			// The host layout must contain main_toolbar; toolbar is used without a null check.
			final Toolbar toolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.main_toolbar);

			// Clear spinner, if set.
			final View spinnerView = toolbar.findViewById(R.id.bbm_toolbar);
			// The listener is cleared before removal so the detached spinner no longer calls back
			// into this fragment.
			if (spinnerView != null) {
				if (spinnerView instanceof Spinner) {
					((Spinner) spinnerView).setOnItemSelectedListener(null);
				}
				toolbar.removeView(spinnerView);
			}

			// Clear title TextView listeners.
			final TextView titleView = findToolbarTitleView(toolbar);
			if (titleView != null) {
				titleView.setOnClickListener(null);
			}

			setToolbarTitle(title);
		}
	}

	/**
	 * Abstract method that is fired when the toolbar fragment in the fragment/viewpager context is shown to the user.
	 */
	public abstract void onFragmentShown();

	public abstract void onFragmentRefresh();

	/**
	 * Abstract method that is fired when the toolbar fragment in the fragment/viewpager context is hidden from the user.
	 */
	public abstract void onFragmentHidden();

	/**
	 * Implementation of OnItemSelectedListener interface.
	 * Stores the selected position.
	 * @param adapterView
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// NavSpinnerAdapter reads this value to mark the checked drop-down row.
		selectedPosition = position;
	}

	/**
	 * Implementation of OnItemSelectedListener interface.
	 * @param adapterView
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	/**
	 * Return the title TextView instance reference from Toolbar instance.
	 * ToolBar has already a title TextView but it never exposed as a getter public method.
	 * Using reflection we trying to get the TextView references.
	 * Note: Do not call this again and again as reflection is slow process. Better to save this as a cache.
	 * @param toolBar instance.
	 * @return reference of TextView of title.
	 */
	public static TextView findToolbarTitleView(Toolbar toolBar){
		TextView titleView = null;
		try {
			// Returns null when the field is absent, unreadable or not yet set, so callers must
			// check the result.
			Field f = toolBar.getClass().getDeclaredField("mTitleTextView");
			f.setAccessible(true);
			titleView = (TextView) f.get(toolBar);
		} catch (NoSuchFieldException ignore) {
		} catch (IllegalAccessException e) {
			BbmLog.logError("ToolBar Title View IllegalAccessException", e);
		} catch(Exception e){
			BbmLog.logError(e);
		}
		return titleView;
	}
}
