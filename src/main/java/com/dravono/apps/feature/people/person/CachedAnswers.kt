/*
 * Pairs a CommonSections key with the person answers kept for it.
 */
package com.dravono.apps.feature.people.person

import qualification.PersonAnswers

internal data class CachedAnswers(
    val key: CommonSections,
    val answers: PersonAnswers
)
