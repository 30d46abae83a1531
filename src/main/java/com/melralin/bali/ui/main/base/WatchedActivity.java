package com.melralin.bali.ui.main.base;

import android.support.v7.app.AppCompatActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.component.ActivityInjector;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.WindowState;
import com.melralin.ui.BbmWebView;
import com.melralin.ui.activities.NfcBeamSetup;
import com.melralin.ui.activities.OpenInBbmActivity;
import com.melralin.ui.lifecycle.LifecycleCallbacks;
import com.melralin.ui.lifecycle.LifecycleRegistry;
import com.melralin.ui.widget.LoadingOverlay;
import com.melralin.util.ActivityLifecycleDispatcher;
import com.melralin.util.Callback;
import com.melralin.util.CommonUtils;
import com.melralin.util.IntegrityChecker;
import com.melralin.util.PermissionUtils;
import com.teltavel.libs.TTR$x;

import java.util.List;

/**
 * 구현된 부모 액티비티.
 */
public abstract class WatchedActivity extends AppCompatActivity 
		implements LifecycleRegistry {
	
	/**
	 * 권한
	 */
	private Callback permissionCallback = new PhonePermissionCallback(this);
	
	/**
	 * Created on the first getActivityComponent call, then reused for this activity's lifetime.
	 */
	private ActivityInjector activityComponent;
	
	/**
	 * 액티비티 생명주기 리스너
	 * @see ActivityLifecycleDispatcher
	 */
	private ActivityLifecycleDispatcher lifecycleDispatcher;
	
	
	/**
	 * 액티비티의 중지 여부
	 */
	public boolean stopped;

	/**
	 * 액티비티 시작시 호출되는 메소드.
	 * @param savedInstanceState Saved Instance State
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		new TTR$x(this);
		super.onCreate(savedInstanceState);
		IntegrityChecker.verifyIntegrity(getPackageName());
		// Listeners receive onCreate only after super.onCreate has run.
		lifecycleDispatcher.onCreate(this, savedInstanceState);
	}
	
	/**
	 * 생명주기 디스패처를 만들고 NfcBeamSetup 리스너를 등록한다.
	 * @see ActivityLifecycleDispatcher
	 * @see WatchedActivity#addListener2(LifecycleCallbacks) 
	 */
	public WatchedActivity() {
		// The dispatcher exists before any subclass field or constructor calls addListener, and
		// NfcBeamSetup is always the first listener.
		lifecycleDispatcher = new ActivityLifecycleDispatcher();
		addListener2(new NfcBeamSetup());
	}
	
	@Override
	public final void addListener2(LifecycleCallbacks listener) {
		lifecycleDispatcher.addListener2(listener);
	}
	
	@Override
	public final void removeListener(LifecycleCallbacks listener) {
		lifecycleDispatcher.removeListener(listener);
	}
	
	/**
	 * 생명주기와 관련된 리스너를 모두 삭제하는 메소드.
	 */
	public final void clearLifecycleListeners() {
		// This also removes NfcBeamSetup and listeners added by subclasses, such as the transition
		// animator.
		lifecycleDispatcher.listeners.clear();
	}
	
	/** 
	 * 액티비티 생명주기 디스패처에게 onRestoreInstanceState 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchRestoreInstanceState(Activity, Bundle) 
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		lifecycleDispatcher.onRestart(this);
	}
	
	/** 
	 * 액티비티 생명주기 디스패처에게 onSaveInstanceState 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchSaveInstanceState(Activity, Bundle) 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		lifecycleDispatcher.onSaveInstanceState(this, outState);
	}
	
	/** 
	 * 액티비티 생명주기 디스패처에게 onActivityResult 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchActivityResult(Activity, int, int, Intent) 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		lifecycleDispatcher.onActivityResult(this, requestCode, resultCode, data);
	}
	
	/** 
	 * 액티비티 생명주기 디스패처에게 onDestroy 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchDestroy(Activity) 
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleDispatcher.onDestroy(this);
	}
	
	/**
	 * 액티비티 생명주기 디스패처에게 onStart 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchStart(Activity) 
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Cleared in onStart and set in onStop, so stopped is true only between onStop and the
		// next onStart.
		stopped = false;
		lifecycleDispatcher.onStart(this);
	}
	
	/**
	 * 액티비티 생명주기 디스패처에게 onPause 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchPause(Activity) 
	 */
	@Override
	protected void onPause() {
		super.onPause();
		lifecycleDispatcher.onPause(this);
		Alaskaki.getEventTracker().stopAppTimer();
	}
	
	/**
	 * 액티비티 생명주기 디스패처에게 onResume 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchResume(Activity) 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		lifecycleDispatcher.onResume(this);
		Alaskaki.getEventTracker().startAppTimer();
		
		// The ads model must be an ObjectStore; any other type throws ClassCastException here.
		ObjectStore notificationStore = (ObjectStore) Alaskaki.getAdsModel();
		notificationStore.register(MessageFactory.windowState(WindowState.Visible));

		// WebView 타이머가 중지되어 있으면 다시 시작하는 코드
		Alaskaki bbmApplication = (Alaskaki) getApplication();
		// The flag is one-shot: timers are resumed on the next resume after it is set, and then
		// the flag is cleared. WebView timers are process-wide, so a throwaway instance resumes
		// them for every WebView.
		if (bbmApplication.webViewTimersEnabled) {
			// trigger webview resumeTimers
			BbmWebView webView = new BbmWebView(getApplicationContext());
			webView.resumeTimers();
			
			// disable flag for enable webview timers in onResume call
			bbmApplication.setWebViewTimersEnabled(false);
			BbmLog.logInfo("BaliWatchedActivity: Resumed webview timers");
		}
		
		// Set Running state in Model
		Platform.setProcessState(Platform.PROCESS_STATE_ACTIVE);
		
		LoadingOverlay.setVisible(false);
		
		// For BBM application critical permissions - check if we have the phone permission or not and take decision
		// based on the result
		if (!PermissionUtils.requestIfNeeded(this, "android.permission.READ_PHONE_STATE", 35,
				R.string.rationale_critical_phone_state, permissionCallback)) {
			// This is only logged. A denial is handled in onRequestPermissionsResult under the
			// same request code 35.
			BbmLog.logWarning("Child Activity does not have required critical permission: android.permission.READ_PHONE_STATE");
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Both arrays are empty when the request is interrupted. Nothing is handled then, and
		// super is not called either.
		if (permissions.length == 0 && grantResults.length == 0) {
			BbmLog.logWarning("empty permissions and/or grantResults");
		} else {
			// Any denied result for code 35 shows the blocked dialog, which reuses code 35 and the
			// same callback.
			if (requestCode == 35) {
				if (!PermissionUtils.allGranted(grantResults)) {
					// 전화 상태 권한이 거부된 경우 차단 안내를 띄운다.
					PermissionUtils.showBlockedDialog(this, "android.permission.READ_PHONE_STATE",
							R.string.rationale_critical_app_blocked, 35, permissionCallback);
				}
			}

			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * 액티비티 생명주기 디스패처에게 onStop 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchStop(Activity) 
	 */
	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
		lifecycleDispatcher.onStop(this);
	}
	
	/**
	 * 액티비티 생명주기 디스패처에게 finish 메소드가 호출되었음을 공지하는 메소드.
	 * @see ActivityLifecycleDispatcher#dispatchFinish(Activity) 
	 */
	@Override
	public void finish() {
		super.finish();
		// Listeners learn of finish only after super.finish has been called.
		lifecycleDispatcher.onUserLeaveHint(this);
	}
	
	/**
	 * 다른 액티비티를 부를 때 사용하는 메소드. 다른 앱의 인텐트를 시작하는 메소드.
	 */
	@Override
	public void startActivity(Intent intent) {
		// Only ACTION_VIEW intents are redirected. If OpenInBbmActivity resolves with a VIEW and
		// BROWSABLE filter, the intent is pinned to it so this app opens the link itself.
		if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
			PackageManager pm = getPackageManager();
			if(pm != null) {
				List<ResolveInfo> resInfoArray
						= pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
				String compName = OpenInBbmActivity.class.getName();
				for (ResolveInfo resInfo : resInfoArray) {
					ActivityInfo actInfo = resInfo.activityInfo;
					IntentFilter intentFilter = resInfo.filter;
					// GET_RESOLVED_FILTER fills in filter; results without one cannot be matched
					// and are skipped.
					if (intentFilter == null) {
						continue;
					}
					if (intentFilter.hasAction(Intent.ACTION_VIEW) &&
							intentFilter.hasCategory(Intent.CATEGORY_BROWSABLE) &&
							compName.equals(actInfo.name)) {
						// OpenInBbmActivity가 처리할 수 있으면 그쪽으로 보낸다.
						intent.setClass(this, OpenInBbmActivity.class);
						break;
					}
				}
			}
		}

		// A missing handler is logged instead of crashing the caller.
		try {
			super.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			BbmLog.logError(e, "Device could not find appropriate app to open the intent: " + intent.toString());
		}
	}
	
	/**
	 * 툴바를 액션바로 설정하고 제목과 뒤로가기를 표시한다.
	 */
	public final void setupToolbar(Toolbar toolbar, String title) {
		setupToolbarFull(toolbar, title, false, false);
	}

	public final void setupToolbarFull(Toolbar toolbar, String title, boolean hideTitle, boolean hideBack) {
		if (toolbar != null) {
			try {
				// If this error is swallowed, setup continues, and the null check below still
				// guards the action bar.
				super.setSupportActionBar(toolbar);
			} catch (NoClassDefFoundError e) {
			}

			final android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
			if (actionBar != null) {
				if (!hideBack) {
					// Enables back navigation
					actionBar.setDisplayHomeAsUpEnabled(true);
					actionBar.setHomeButtonEnabled(true);
					getDelegate().getSupportActionBar();
					// Toolbar back clicks go through onBackPressed.
					toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
				}
				if (!hideTitle) {
					actionBar.setTitle(title);
				} else {
					actionBar.setDisplayShowTitleEnabled(false);
				}
			}
		}
	}

	public final void setupToolbarDefault(Toolbar toolbar) {
		// Back navigation is off, so no click listener is set.
		setupToolbarNavigation(toolbar, false, null);
	}
	
	public final void setupToolbarNavigation(Toolbar toolbar, boolean back, View.OnClickListener backClickListener) {
		
		if (toolbar != null) {
			try {
				super.setSupportActionBar(toolbar);
			} catch (NoClassDefFoundError e) {
			}

			final android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
			if (actionBar != null) {
				// Enables back navigation
				actionBar.setDisplayHomeAsUpEnabled(back);
				actionBar.setHomeButtonEnabled(false);
				actionBar.setDisplayShowTitleEnabled(false);
				if (back) {
					// backClickListener may be null, which leaves the navigation icon without a
					// click handler.
					toolbar.setNavigationOnClickListener(backClickListener);
				}
			}
		}
	}
	
	/**
	 * Toolbar을 설정하는 메소드. AppCompatActivity으로부터 상속재정의한 것.
	 * NoClassDefFoundError는 무시한다.
	 * @see android.support.v7.app.AppCompatActivity
	 */
	@Override
	public final void setSupportActionBar(Toolbar toolbar) {
		try {
			super.setSupportActionBar(toolbar);
		} catch (NoClassDefFoundError e) {
			// ignore
		}
	}
	
	/**
	 * LGE 기기의 메뉴키 입력을 처리하는 메소드
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On LGE devices at SDK 16 or below, key down is consumed so that only onKeyUp opens the
		// menu.
		if (keyCode == KeyEvent.KEYCODE_MENU && "LGE".equalsIgnoreCase(Build.BRAND)
				&& CommonUtils.isSdkAtMost16()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * LGE Special menu:
	 * 메뉴키로 옵션 메뉴를 연다.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if ("LGE".equalsIgnoreCase(Build.BRAND) && CommonUtils.isSdkAtMost16()) {
				openOptionsMenu();
				return true;
			} else if (CommonUtils.isRtlConfiguration(getResources().getConfiguration())) {
				final android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
				if (actionBar != null) {
					// This will take care of opening the Overflow popup
					actionBar.openOptionsMenu();
				} else {
					openOptionsMenu();
				}

				return true;
			}
		}

		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 메뉴를 시각화 하는 메소드.
	 */
	public static void setItemVisible(MenuItem item, boolean visible) {
		// A null item is ignored here and in the two helpers below, so a findItem result can be
		// passed unchecked.
		if (item != null) {
			item.setVisible(visible);
		}
	}
	
	/**
	 * 메뉴를 활성화 하는 메소드.
	 */
	public static void setItemEnabled(MenuItem item, boolean enabled) {
		if (item != null) {
			item.setEnabled(enabled);
		}
	}
	
	/**
	 * 메뉴 아이콘을 변경하는 메소드.
	 */
	public static void setItemIcon(MenuItem item, int id) {
		if (item != null) {
			item.setIcon(id);
		}
	}

	/**
	 * 애플리케이션에서 액티비티 컴포넌트를 만들어 캐시하는 메소드.
	 */
	public final ActivityInjector getActivityComponent() {
		if (activityComponent == null) {
			activityComponent = ((Alaskaki) getApplication()).createMainComponent(this);
		}
		return activityComponent;
	}
}
