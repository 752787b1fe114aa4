/*
 * Declares the component call that injects a MyCommunityScheduleActivity.
 */
package com.dravono.apps.feature.briledor.schedule.community;

public interface CommunityScheduleInjector {
	void injectCommunityActivity(MyCommunityScheduleActivity activity
	);
}
