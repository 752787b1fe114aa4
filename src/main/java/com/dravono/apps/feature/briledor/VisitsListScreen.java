package com.dravono.apps.feature.briledor;

/**
 * The activity component's injector for the event's my-visits screen; BrileDorActivityBase casts
 * the component to it.
 */
public interface VisitsListScreen {
  void inject(BrileDorActivity activity);
}
