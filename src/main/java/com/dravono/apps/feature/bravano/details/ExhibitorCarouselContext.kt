package com.dravono.apps.feature.bravano.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a page of the exhibitor carousel loads its exhibitor from. */
sealed class ExhibitorCarouselContext : Parcelable {
    @Parcelize
    data class Event(val eventId: String) : ExhibitorCarouselContext()

    @Parcelize
    data class Community(val communityId: String) : ExhibitorCarouselContext()
}
