package com.dravono.apps.feature.briledor.bookmarked;

import com.dravono.apps.core.data.model.ContentContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the bookmarks screen finds it here.
 */
@DaggerGenerated
public final class MyBookmarksViewModel_Factory_Impl implements MyBookmarksViewModel.Factory {
  private final MyBookmarksViewModel_Factory delegateFactory;

  MyBookmarksViewModel_Factory_Impl(MyBookmarksViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MyBookmarksViewModel create(ContentContext contentContext) {
    return delegateFactory.get(contentContext);
  }

  public static Provider<MyBookmarksViewModel.Factory> createFactoryProvider(
      MyBookmarksViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MyBookmarksViewModel_Factory_Impl(delegateFactory));
  }
}
