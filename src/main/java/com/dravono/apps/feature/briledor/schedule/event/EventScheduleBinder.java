/*
 * Stores the given MyEventScheduleViewModel.Factory in a MyEventScheduleActivity's
 * viewModelFactory field, with no null check.
 */
package com.dravono.apps.feature.briledor.schedule.event;

public final class EventScheduleBinder {
	public static void injectRouter(MyEventScheduleActivity instance,
	                                MyEventScheduleViewModel.Factory viewModelFactory
	) {
		instance.viewModelFactory = viewModelFactory;
	}
}
