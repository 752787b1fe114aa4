/*
 * Writes a view-model factory straight into the activity's termsAndConditionsViewModelFactory
 * field, with no checks on either argument.
 */
package com.dravono.apps.android.ui.main.termsandconditions;

public final class TermsAndConditionsInjector {

  public static void setCallback(TermsAndConditionsActivity agreementActivity,
      TermsAndConditionsViewModel.ViewModelFactory callback) {
    agreementActivity.termsAndConditionsViewModelFactory = callback;
  }
}
