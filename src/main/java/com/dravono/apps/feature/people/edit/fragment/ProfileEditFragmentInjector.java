/*
 * Contract a component implements to inject an EditCustomFieldsFragment.
 */
package com.dravono.apps.feature.people.edit.fragment;

public interface ProfileEditFragmentInjector {
    void injectProfileEditFragment(EditCustomFieldsFragment fragment);
}
