package com.dravono.apps.core.data.model.general

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A session's live discussion: the chat room that its screen opens by id. */
@Parcelize
data class Discussion(val id: String) : Parcelable
