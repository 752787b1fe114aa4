package com.dravono.apps.feature.briledor;

/**
 * The activity component's injector for the community's my-visits screen;
 * MyCommunityVisitsActivityBase casts the component to it.
 */
public interface BrileDorScreen {
  void inject(MyCommunityVisitsActivity activity);
}
