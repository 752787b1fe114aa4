/*
 * MeBaseFragment.inject() casts the generated component to this type before injecting.
 */
package com.dravono.apps.android.ui.me;

public interface MeFragmentInjector {
  void injectMeFragment(MeFragment meFragment);
}
