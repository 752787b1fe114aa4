/*
 * Stores an injected MyBookmarksViewModel.Factory in a MyBookmarksActivity's viewModelFactory
 * field, with no null check.
 */
package com.dravono.apps.feature.briledor.bookmarked;

public final class BookmarksActivityInjectors {
  public static void setPresenter(MyBookmarksActivity activity, MyBookmarksViewModel.Factory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }
}
