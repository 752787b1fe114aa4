/*
 * Assigns an AppColoringManager straight into the form activity's field, so that field must be
 * accessible from this package.
 */
package com.dravono.apps.feature.scan.offline.qualification;

import app.theme.AppColoringManager;

public final class OfflineQualificationActivityMembersInjector {
  public static void injectField(OfflineQualificationFormActivity activity,
      AppColoringManager appColoringManager) {
    activity.appColoringManager = appColoringManager;
  }
}
