package com.dravono.apps.feature.scan.card.edit

internal sealed class ContactFormResult {
    data class Success(
        val firstName: String,
        val lastName: String,
        val email: String,
    ) : ContactFormResult()

    /**
     * Error names one ContactField, the form field that failed.
     */
    data class Error(val field: ContactField) : ContactFormResult()
}
