/*
 * Carries the event mode and connection id that open the qualification form.
 */
package com.dravono.apps.feature.qualifiers

data class QualificationFormInitParams(
    val mode: EventChoice,
    val connectionId: String
)
