package com.dravono.apps.feature.items.list;

/**
 * MultiSelectQualifyingQuestion casts its component to this type; the fragment component implements
 * it once IntentFactory (BaseFragment's) is bound.
 */
public interface ProductListInjector {
  void inject(ProductListFragment fragment);

  void inject(RecommendationsListFragment fragment);
}
