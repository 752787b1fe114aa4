package com.dravono.apps.feature.bravano.details.model

import com.dravono.apps.feature.bravano.linked.LinkedBravanoList

/** The exhibitors linked to this one, grouped under their headers. */
data class LinkedBravanoSection(val data: LinkedBravanoList) : SectionItem
