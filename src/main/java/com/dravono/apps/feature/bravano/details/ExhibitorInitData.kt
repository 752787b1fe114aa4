package com.dravono.apps.feature.bravano.details

import com.dravono.apps.feature.bravano.ExhibitorAdditionalInitParams
import com.dravono.apps.feature.bravano.details.model.InfoSection

/** What ExhibitorViewModel.initialize starts a page from: its arguments, as the fragment read them. */
data class ExhibitorInitData(
    val exhibitorId: String,
    val name: String,
    val context: ExhibitorCarouselContext,
    val section: InfoSection?,
    val exhibitorDetail: ExhibitorAdditionalInitParams,
) {
    /** The event the page is seen in; null for a community's exhibitor. */
    val eventId: String?
        get() = (context as? ExhibitorCarouselContext.Event)?.eventId
}
