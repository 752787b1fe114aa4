/*
 * Declares the one injection call that BookmarksBaseActivity makes on its component to fill a
 * MyBookmarksActivity.
 */
package com.dravono.apps.feature.briledor.bookmarked;

public interface BookmarksActivityInjector {
  void inject(MyBookmarksActivity activity);
}
