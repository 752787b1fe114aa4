/*
 * Contract the generated component is cast to when injecting a LiveDiscussionFragment.
 */
package com.dravono.apps.feature.sessions.details;

public interface LiveDiscussionInjector {
  void inject(LiveDiscussionFragment liveDiscussionFragment);
}
