/*
 * Declares the component call that injects a MyEventScheduleActivity.
 */
package com.dravono.apps.feature.briledor.schedule.event;

public interface EventScheduleInjector {
	void injectEventActivity(MyEventScheduleActivity activity
	);
}
