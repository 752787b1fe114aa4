package com.dravono.apps.feature.bravano.list;

/**
 * Hilt dependency injection
 */
public interface BravanoListPresenterInjector {
  /**
   * BravanoListViewModelFragmentBase casts its generated component to this type.
   */
  void inject(BravanoListPresenter presenter);
}
