/*
 * Contract a component implements to inject an EditGeneralInfoFragment.
 */
package com.dravono.apps.feature.people.edit.fragment;

public interface ExtraEditFragmentInjector {
    void injectExtraEditFragment(EditGeneralInfoFragment fragment);
}
