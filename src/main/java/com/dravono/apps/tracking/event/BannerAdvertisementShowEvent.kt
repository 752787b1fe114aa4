package com.dravono.apps.tracking.event

/** A banner advert was shown in an event. */
data class BannerAdvertisementShowEvent(
    val eventId: String,
    val adId: String,
) : TrackingEvent
