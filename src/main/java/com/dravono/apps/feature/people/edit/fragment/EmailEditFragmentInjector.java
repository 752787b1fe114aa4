/*
 * injectMembers in EmailEditFragmentBase casts the component to this interface.
 */
package com.dravono.apps.feature.people.edit.fragment;

public interface EmailEditFragmentInjector {
    void injectEmailEditFragment(EditSocialMediaFragment fragment);
}
