package com.dravono.apps.feature.bravano.details.model

import app.customfields2.CustomFieldData

/** One section of the exhibitor's custom fields, as one card. */
data class CustomFieldSection(val fields: CustomFieldData) : SectionItem
