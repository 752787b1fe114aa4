package com.dravono.apps.android.ui.main.termsandconditions;

/**
 * Component contract that fills the dependencies of a TermsAndConditionsActivity.
 */
public interface TermsScreen {
  void injectTermsAndConditionsActivity(TermsAndConditionsActivity termsAndConditionsActivity);
}
