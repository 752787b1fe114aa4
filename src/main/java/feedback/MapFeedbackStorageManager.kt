package feedback

import app.feedback.prefs.MapFeedbackFormStore

/**
 * The map feedback form's counters: each opened map counts one launch, and the form's showing is
 * stamped with its time (epoch seconds), which the feedback prompt reads.
 */
class MapFeedbackStorageManager @JvmOverloads constructor(
    private val store: MapFeedbackFormStore,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000 },
) {
    fun start() {
        store.setMapLaunchCounter(store.getMapLaunchCounter() + 1)
    }

    fun markShown() {
        store.setMapFormShownTime(nowEpochSeconds())
    }
}
