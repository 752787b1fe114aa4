/*
 * Injection entry point that LinkedBravanoListFragmentBase casts its generated component to.
 */
package com.dravono.apps.feature.bravano.linked;

public interface LinkedBravanoListFragmentInjector {
  void inject(LinkedBravanoListFragment fragment);
}
