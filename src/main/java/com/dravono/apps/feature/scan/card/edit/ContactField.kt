package com.dravono.apps.feature.scan.card.edit

/**
 * These are the form fields that ContactFormResult.Error can report.
 */
internal enum class ContactField {
    FirstName,
    LastName,
    Email,
}
