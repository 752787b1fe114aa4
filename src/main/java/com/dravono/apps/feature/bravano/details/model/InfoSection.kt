package com.dravono.apps.feature.bravano.details.model

import android.os.Parcelable
import com.dravono.apps.core.data.model.Bookmark
import kotlinx.parcelize.Parcelize
import location.LocationsState
import stream.NativeVideoStream

/**
 * The exhibitor page's head card. A carousel page starts with the few fields a list knows (id,
 * name, logo, bookmark) until the exhibitor is loaded.
 */
@Parcelize
data class InfoSection(
    val id: String,
    val name: String?,
    /** The exhibitor's group, under its name. */
    val category: String? = null,
    val description: String? = null,
    val booth: String? = null,
    val locations: LocationsState = LocationsState.None,
    val bookmark: Bookmark,
    val logo: String? = null,
    val showChat: Boolean = false,
    /** The banner's video, when the platform's player plays it. */
    val video: NativeVideoStream? = null,
    val hasMeetings: Boolean = false,
    val isHighlighted: Boolean = false,
) : SectionItem, Parcelable
