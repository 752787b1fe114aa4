/*
 * Static setters that store a MyScheduleViewModel.Factory and a BrileDorNavigator in a
 * MyScheduleFragment's fields; each writes one field with no checks, so a null is stored as given.
 */
package com.dravono.apps.feature.briledor.schedule;

import com.dravono.apps.feature.briledor.BrileDorNavigator;

public final class ScheduleVisitsBinder {
	public static void injectScheduleState(MyScheduleFragment instance,
	                                       MyScheduleViewModel.Factory viewModelFactory
	) {
		instance.myScheduleViewModelFactory = viewModelFactory;
	}

	public static void injectScheduleVisit(MyScheduleFragment instance,
	                                       BrileDorNavigator navigator
	) {
		instance.navigator = navigator;
	}
}
