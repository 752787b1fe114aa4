/*
 * Contract a component implements to inject an EditContactDetailsFragment.
 */
package com.dravono.apps.feature.people.edit.fragment;

public interface LinksEditFragmentInjector {
    void injectLinksEditFragment(EditContactDetailsFragment fragment);
}
