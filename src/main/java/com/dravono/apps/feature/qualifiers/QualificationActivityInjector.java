/*
 * Sets the AppColoringManager field on a QualificationFormActivity to the given manager.
 */
package com.dravono.apps.feature.qualifiers;

import app.theme.AppColoringManager;

public final class QualificationActivityInjector {
    public static void injectFormDependency(QualificationFormActivity activity, AppColoringManager mgr) {
        activity.appColoringManager = mgr;
    }
}
