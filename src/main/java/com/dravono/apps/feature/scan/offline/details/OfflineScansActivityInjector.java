/*
 * OfflineDetailsActivityBase.inject casts its component to this interface to fill the activity's
 * fields.
 */
package com.dravono.apps.feature.scan.offline.details;

public interface OfflineScansActivityInjector {
  void inject(OfflineScansActivity offlineScansActivity);
}
