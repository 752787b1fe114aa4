package com.dravono.apps.feature.community.event.details.feedback

import app.feedback.prefs.FeedbackStore
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Records the user's answer to an offered feedback form: a started form counts as answered, a
 * declined one is offered again only after the evaluator's delay.
 */
class FeedbackStartupInitializer @JvmOverloads constructor(
    private val store: FeedbackStore,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000 },
) {
    fun showFeedback(eventId: String, scope: CoroutineScope, feedbackType: FeedbackType) {
        Timber.d("Feedback form %s started for event %s", feedbackType, eventId)
        when (feedbackType) {
            FeedbackType.GENERAL_APP_SURVEY -> store.setRespondedToGeneralForm(true)
            FeedbackType.MAP_SURVEY -> store.setRespondedToMapForm(true)
        }
        markShown(feedbackType)
    }

    fun dismissFeedback(feedbackType: FeedbackType) {
        markShown(feedbackType)
    }

    private fun markShown(feedbackType: FeedbackType) = when (feedbackType) {
        FeedbackType.GENERAL_APP_SURVEY -> store.setLastFormShownTime(nowEpochSeconds())
        FeedbackType.MAP_SURVEY -> store.setMapFormShownTime(nowEpochSeconds())
    }
}
