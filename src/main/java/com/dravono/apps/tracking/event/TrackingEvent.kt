package com.dravono.apps.tracking.event

/** An event the app reports to analytics (Analytics.track). */
interface TrackingEvent
