package com.dravono.apps.feature.items.list;

/**
 * ProductsFragmentBase casts its component to this type; the fragment component implements it once
 * IntentFactory (BaseFragment's) is bound.
 */
public interface ProductsFragmentInjector {
  void inject(ProductsFragment fragment);
}
