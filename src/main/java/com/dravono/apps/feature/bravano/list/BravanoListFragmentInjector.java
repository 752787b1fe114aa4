package com.dravono.apps.feature.bravano.list;

/**
 * Hilt dependency injection
 */
public interface BravanoListFragmentInjector {
  /**
   * BravanoListBaseFragment casts its generated component to this type.
   */
  void inject(BravanoFragment fragment);
}
