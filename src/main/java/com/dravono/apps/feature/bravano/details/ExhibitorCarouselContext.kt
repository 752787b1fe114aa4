/*
 * A parcelable choice between an event and a community; toScreenContext maps each case to the
 * matching ScreenContext.
 */
package com.dravono.apps.feature.bravano.details

import android.os.Parcelable
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import kotlinx.parcelize.Parcelize

/** Where a page of the exhibitor carousel loads its exhibitor from. */
sealed class ExhibitorCarouselContext : Parcelable {
    /**
     * The when covers every sealed subclass, so a new subclass needs a branch here.
     */
    fun toScreenContext(): ScreenContext = when (this) {
        is Event -> ScreenContext.Event(eventId)
        is Community -> ScreenContext.Community(communityId)
    }

    @Parcelize
    data class Event(val eventId: String) : ExhibitorCarouselContext()

    @Parcelize
    data class Community(val communityId: String) : ExhibitorCarouselContext()
}
