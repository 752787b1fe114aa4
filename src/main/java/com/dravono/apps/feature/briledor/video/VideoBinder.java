/*
 * Two static setters for a MyVideosFragment: one stores the BrileDorNavigator, the other the
 * MyVideosViewModel.Factory; each writes a single field with no null check.
 */
package com.dravono.apps.feature.briledor.video;

import com.dravono.apps.feature.briledor.BrileDorNavigator;

public final class VideoBinder {
	public static void injectVideoVisit(MyVideosFragment instance,
	                                    BrileDorNavigator navigator
	) {
		instance.navigator = navigator;
	}

	public static void injectVideoListener(MyVideosFragment instance,
	                                       MyVideosViewModel.Factory viewModelFactory
	) {
		instance.viewModelFactory = viewModelFactory;
	}
}
