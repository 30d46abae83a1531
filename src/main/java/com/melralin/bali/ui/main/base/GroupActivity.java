/*
 * An activity bound to one group URI, which it reads on create and saves across recreation.
 * Through canLeave, ExitCheckTask closes it once the presence model reports the group state as NO.
 */
package com.melralin.bali.ui.main.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.ui.activities.GroupUriResolver;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

/**
 * 그룹이 있는 채팅방 페이지. 
 * ChildActivity로부터 상속 받는다. 
 */
public class GroupActivity extends ChildActivity {
	public String groupUri;
	
	public GroupActivity() {
	}
	
	public GroupActivity(Class<? extends Activity> parentActivityClass) {
		super(parentActivityClass);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.groupUri = GroupUriResolver.getGroupUri(this, savedInstanceState);
		// The check receives false when the URI is null or empty, and this text is the failure
		// message.
		CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(groupUri), "No group URI specified in Intent");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The URI is stored under the key "groupUri" so it is kept when the activity is recreated.
		outState.putString("groupUri", groupUri);
	}
	
	@Override
	public boolean canLeave() throws ObservableException {
		String groupUri = this.groupUri;
		// Only an explicit NO closes the activity. Any other TriState value keeps it open.
		return Alaskaki.getPresenceModel().getGroupState(groupUri) != TriState.NO;
	}
}
