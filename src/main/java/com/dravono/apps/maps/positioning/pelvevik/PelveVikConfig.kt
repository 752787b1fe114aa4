package com.dravono.apps.maps.positioning.pelvevik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The PelveVik credentials of an event's positioning: the SDK's app key, client id and secret. */
@Parcelize
data class PelveVikInitialConfig(
    val apiKey: String,
    val clientId: String,
    val secret: String,
    val eventId: String? = null,
) : Parcelable

/** What the positioning SDK is started with for one event's map. */
data class PelveVikConfig(
    val initialConfig: PelveVikInitialConfig,
    val locationConfig: Boolean,
    val stable: Boolean,
    val eventId: String,
)
