package com.dravono.apps.tracking.event

/** Where an advert was opened from, as the open event reports it. */
enum class AdvertisementEventSource(val text: String) {
    IMAGE("image"),
    LEARN_MORE("learn_more"),
    SKIP("skip"),
    EXPIRED("expired"),
}
