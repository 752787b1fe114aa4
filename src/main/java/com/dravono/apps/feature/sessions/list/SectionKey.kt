package com.dravono.apps.feature.sessions.list

/** A header of the day page: the aggregation's id and the title shown for it. */
data class SectionKey(val id: String, val title: String)
