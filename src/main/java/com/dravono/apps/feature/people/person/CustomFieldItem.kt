package com.dravono.apps.feature.people.person

import app.customfields2.CustomFieldData

/** A titled custom-field section of the profile. */
data class CustomFieldItem(val customField: CustomFieldData) : PersonSection()
