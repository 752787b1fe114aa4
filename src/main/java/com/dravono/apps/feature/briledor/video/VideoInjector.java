/*
 * Declares the component call that injects a MyVideosFragment.
 */
package com.dravono.apps.feature.briledor.video;

public interface VideoInjector {
	void injectVideoFragment(MyVideosFragment fragment
	);
}
