/*
 * Injection entry point that ExhibitorMembersViewModelFragmentBase casts its generated component
 * to.
 */
package com.dravono.apps.feature.bravano.members;

/**
 * Hilt dependency injection
 */
public interface ExhibitorMembersFragmentInjector {
  void inject(ExhibitorMembersFragment fragment);
}
