package com.dravono.apps.feature.scan.card.edit

internal sealed class ContactFormResult {
    data class Success(
        val firstName: String,
        val lastName: String,
        val email: String,
    ) : ContactFormResult()

    /**
     * FieldError names one ContactField, the form field that failed.
     */
    data class FieldError(val field: ContactField) : ContactFormResult()
}
