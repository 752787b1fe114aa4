/*
 * Injection entry point that ExhibitorProductsViewModelFragmentBase casts its generated component
 * to.
 */
package com.dravono.apps.feature.bravano.products;

/**
 * Hilt dependency injection
 */
public interface ExhibitorProductsFragmentInjector {
  void inject(ExhibitorProductsFragment fragment);
}
