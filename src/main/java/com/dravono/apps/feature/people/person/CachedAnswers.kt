package com.dravono.apps.feature.people.person

import answers.PersonAnswers

private data class CachedAnswers(
    val key: CommonSections,
    val answers: PersonAnswers
)
