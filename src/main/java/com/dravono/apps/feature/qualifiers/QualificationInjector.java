/*
 * Injects the dependencies of a QualificationFormActivity into it.
 */
package com.dravono.apps.feature.qualifiers;

public interface QualificationInjector {
    public void injectQualificationForm(QualificationFormActivity activity);
}
