package com.dravono.apps.feature.items.list;

/** Entry point that allows injection of the products list's activity (MainScreenHost lists it). */
public interface ItemListScreen {
  /** Performs the injection into the Activity; ProductsActivityBase casts its component to this type. */
  void inject(ProductsActivity activity);
}
