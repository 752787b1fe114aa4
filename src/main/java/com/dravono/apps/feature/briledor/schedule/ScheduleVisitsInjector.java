/*
 * Declares the component call that injects a MyScheduleFragment.
 */
package com.dravono.apps.feature.briledor.schedule;

public interface ScheduleVisitsInjector {
	void injectScheduleFragment(MyScheduleFragment fragment
	);
}
