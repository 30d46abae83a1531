/*
 * Route navigation that combines a base navigator, observable events and waypoint subscription.
 * Waypoints are added and removed one at a time or cleared as a route, navigation is started and
 * stopped, and the view can be shown or hidden. The Controller used for navigation is exposed
 * through getController.
 */
package com.briroto.android.core;

import com.briroto.android.api.BaseNavigator;
import com.briroto.android.common.Controller;
import com.briroto.android.common.Observable;
import com.briroto.android.common.Subscriber;
import com.briroto.android.common.Waypoint;

public interface Navigator extends BaseNavigator, Observable, Subscriber
{
	public void setListener(BrirotoSession listener);

	public void setVisible(boolean visible);

	public void addWaypoint(Waypoint waypoint);

	public void clearRoute();

	public void removeWaypoint(Waypoint waypoint);

	public void startNavigation();

	public void stopNavigation();

	public Controller getController();
}
