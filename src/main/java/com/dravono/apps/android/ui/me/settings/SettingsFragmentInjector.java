package com.dravono.apps.android.ui.me.settings;

/** The settings screen's injector on the fragment component (settings.view.BaseFragment calls it). */
public interface SettingsFragmentInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
