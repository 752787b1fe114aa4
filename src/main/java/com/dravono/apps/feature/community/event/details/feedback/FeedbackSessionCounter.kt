package com.dravono.apps.feature.community.event.details.feedback

import app.feedback.prefs.GeneralFeedbackFormStore

/**
 * Counts app launches, the count on which the general feedback form is offered.
 */
class FeedbackSessionCounter(private val store: GeneralFeedbackFormStore) {

    fun startSession() {
        store.setGeneralLaunchCounter(store.getGeneralLaunchCounter() + 1)
    }
}
