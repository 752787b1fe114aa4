/*
 * Injection contract that BaseMainActivity casts its component to.
 */
package com.dravono.apps.android.ui.main;

public interface MainActivityInjector {
  void inject(MainActivity mainActivity);
}
