package com.dravono.apps.core.data.model.general

import java.io.Serializable

/** A session's live discussion: its chat room, and the label of the button that opens it. */
data class Discussion(
    val id: String,
    val buttonLabel: String?,
) : Serializable
