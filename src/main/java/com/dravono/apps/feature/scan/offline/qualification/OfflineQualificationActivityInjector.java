/*
 * OfflineQualificationActivityBase.inject casts its component to this interface to fill the form
 * activity's fields.
 */
package com.dravono.apps.feature.scan.offline.qualification;

public interface OfflineQualificationActivityInjector {
  void inject(OfflineQualificationFormActivity offlineQualificationFormActivity);
}
