package com.dravono.apps.feature.bravano.linked

import exhibitor.ListItem

/** Linked exhibitors' rows (headers and exhibitors); hasNext when more are linked than shown. */
data class LinkedBravanoList(val items: List<ListItem>, val hasNext: Boolean)
