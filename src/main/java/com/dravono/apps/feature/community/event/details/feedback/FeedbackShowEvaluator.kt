package com.dravono.apps.feature.community.event.details.feedback

import app.feedback.prefs.FeedbackStore
import java.util.concurrent.TimeUnit

/**
 * Decides which feedback form, if any, the event home offers: the map survey once the map was
 * opened and its form not answered, else the general survey after enough launches, each at most
 * once per [REPEAT_DAYS] days.
 */
class FeedbackShowEvaluator @JvmOverloads constructor(
    private val store: FeedbackStore,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000 },
) {
    fun evaluate(): FeedbackType? = when {
        !store.isRespondedToMapForm() && store.getMapLaunchCounter() > 0 &&
            isDue(store.getMapFormShownTime()) -> FeedbackType.MAP_SURVEY
        !store.isRespondedToGeneralForm() && store.getGeneralLaunchCounter() >= GENERAL_LAUNCHES &&
            isDue(store.getLastFormShownTime()) -> FeedbackType.GENERAL_APP_SURVEY
        else -> null
    }

    private fun isDue(shownAt: Long?) =
        shownAt == null || nowEpochSeconds() - shownAt >= TimeUnit.DAYS.toSeconds(REPEAT_DAYS)

    private companion object {
        const val GENERAL_LAUNCHES = 5L
        const val REPEAT_DAYS = 30L
    }
}
