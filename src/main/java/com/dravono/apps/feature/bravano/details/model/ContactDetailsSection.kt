package com.dravono.apps.feature.bravano.details.model

import info.SimpleInfoRow

/** The exhibitor's phone numbers, website, email and address, one row each. */
data class ContactDetailsSection(val items: List<SimpleInfoRow>) : SectionItem
