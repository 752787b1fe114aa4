package com.dravono.apps.tracking.event

/** A banner advert was opened in an event, from the given source (AdvertisementEventSource.text). */
data class AdvertisementOpenEvent(
    val eventId: String,
    val adId: String,
    val eventSource: String,
) : TrackingEvent
