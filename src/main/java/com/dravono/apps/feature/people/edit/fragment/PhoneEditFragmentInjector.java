/*
 * Contract a component implements to inject an EditBioFragment.
 */
package com.dravono.apps.feature.people.edit.fragment;

public interface PhoneEditFragmentInjector {
    void injectPhoneEditFragment(EditBioFragment fragment);
}
