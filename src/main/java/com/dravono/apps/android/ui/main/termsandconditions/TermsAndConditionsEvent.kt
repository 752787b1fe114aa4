/*
 * These are the one-off outcomes the terms screen reacts to: opening a titled web page, finishing,
 * or showing an error message.
 */
package com.dravono.apps.android.ui.main.termsandconditions

sealed class TermsAndConditionsEvent {

    data class OpenWebPage(val url: String, val title: String) : TermsAndConditionsEvent()

    data object Finish : TermsAndConditionsEvent()

    data class ShowError(val errorMessage: String) : TermsAndConditionsEvent()
}
