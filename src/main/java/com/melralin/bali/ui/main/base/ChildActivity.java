package com.melralin.bali.ui.main.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.setup.SetupExtras;
import com.melralin.ui.ActivityTransitionAnimator;
import com.melralin.ui.AnimationType;
import com.melralin.util.CommonUtils;
import com.melralin.util.IntegrityChecker;

import java.lang.reflect.Method;

/**
 * 구현된 나머지 서비스 페이지의 부모 액티비티이다. 
 */
public abstract class ChildActivity extends WatchedActivity {
	
	/**
	 * Started in onResume and stopped in onPause, so canLeave is polled only while this activity
	 * is in the foreground.
	 */
	protected ObservableMonitor exitCheckTask = new ExitCheckTask(this);
	protected final ActivityTransitionAnimator navigationState;
	protected Class<? extends Activity> parentActivityClass;
	/**
	 * 프라이버시 정보가 초기화되었는지 확인하고 만일 초기화되었으면
	 * ProtectedStateActivity를 띄우는 태스크이다.
	 */
	private final ObservableMonitor protectedStateTask = new ProtectedStateTask(this);
	
	/**
	 * A null parentActivityClass makes navigateUp do nothing. The animator is registered in the
	 * constructor, so it receives every lifecycle callback from onCreate on.
	 */
	public ChildActivity(Class<? extends Activity> parentActivityClass) {
		this.parentActivityClass = parentActivityClass;
		navigationState = new ActivityTransitionAnimator();
		addListener2(navigationState);
	}
	
	public ChildActivity() {
		this(null);
	}
	
	/**
	 * 액션바의 백키 클릭 핸들러이다.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's Up item is consumed here and never reaches the superclass.
			case android.R.id.home:
				navigateUp();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Polled by ExitCheckTask; returning false makes it call exitActivity. Subclasses override
	 * both.
	 */
	protected boolean canLeave() throws ObservableException {
		return true;
	}
	
	protected void exitActivity() throws ObservableException {
		finish();
	}
	
	@Override
	protected void onUserLeaveHint() {
		CommonUtils.dismissAllMessages();
		
		super.onUserLeaveHint();
	}
	
	/**
	 * 액티비티가 시작될 때 호출된다. 인텐트에 따라 셋업 리스너와 기본 애니메이션을 설정한다.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntegrityChecker.verifyIntegrity(getPackageName());
		// Add the lifecycle handlers, if the intent specifies any.
		// 기본적으로 인텐트에 있는 생명주기 핸들러를 추가한다.
		boolean showSetupExtras = true;
		boolean showDefaultAnimation = true;
		// Both extras default to true, so an intent without them, or no intent at all, gets setup
		// extras and the default animation.
		if (getIntent() != null) {
			showSetupExtras = getIntent().getBooleanExtra(SetupExtras.ENABLED_EXTRA, true);
			showDefaultAnimation = getIntent().getBooleanExtra("com.melralin.bali.ui.main.base.BaliChildActivity.show_default_animation",
					true);
		}
		if (showSetupExtras) {
			addListener2(new SetupExtras(this));
		}
		if (showDefaultAnimation) {
			setDefaultAnimation();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		CommonUtils.dismissAllMessages();
	}
	
	/**
	 * 액티비티가 중단되었을 때 호출된다. 백그라운드 작업을 중단한다.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		exitCheckTask.stop();
		protectedStateTask.stop();
	}
	
	/**
	 * 액티비티가 재시작될 때 호출된다. 중단된 백그라운드 작업을 재시작한다.
	 */
	@Override
	protected void onResume() {
		
		IntegrityChecker.verifyIntegrity(getApplication().getPackageName());
		// Both tasks start before super.onResume, which then dispatches the resume to the
		// lifecycle listeners.
		exitCheckTask.start();
		protectedStateTask.start();
		super.onResume();
	}
	
	/**
	 * 액티비티의 메뉴를 설정한다. 
	 * 메뉴 아이콘이 보이도록 리플렉션으로 설정한다.
	 */
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		// Only that menu class gets the reflective call. A missing method or failed call is
		// logged, and the menu is still created.
		if (menu instanceof android.support.v7.view.menu.MenuBuilder) {
			try{
				Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
				m.setAccessible(true);
				m.invoke(menu, true);
			} catch(final NoSuchMethodException e){
				BbmLog.logError(e, "onMenuOpened");
			} catch (final Exception e){
				BbmLog.logError(e);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	
	/**
	 * 부모 액티비티로 돌아가는 메소드
	 */
	public final void navigateUp() {
		// 부모 액티비티가 지정된 경우에만 종료한다.
		if (parentActivityClass != null) {
			finish();
		}
	}
	
	/**
	 * 애니메이션 설정 메소드
	 */
	public final void setDefaultAnimation() {
		
		navigationState.enterAnimation = AnimationType.NONE;

	}
	
	public final void disableAnimations() {
		
		navigationState.exitAnimation = AnimationType.NONE;

	}
}
