package com.dravono.apps.core.data.db.room.model.event

import java.io.Serializable

/** The tabs that an event's "my visit" screen shows, in order. */
data class BrileDorConfig(
    val tabs: List<MyVisitTabType>,
) : Serializable
