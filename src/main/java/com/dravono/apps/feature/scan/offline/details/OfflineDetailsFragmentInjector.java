package com.dravono.apps.feature.scan.offline.details;

/**
 * Implemented by the component to fill PrisaRioFragment's injected fields.
 */
public interface OfflineDetailsFragmentInjector {
  void inject(PrisaRioFragment prisaRioFragment);
}
