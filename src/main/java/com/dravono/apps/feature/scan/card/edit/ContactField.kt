package com.dravono.apps.feature.scan.card.edit

/**
 * These are the form fields that ContactFormResult.FieldError can report.
 */
internal enum class ContactField {
    FirstName,
    LastName,
    Email,
}
