/*
 * Stores the map feedback form's launch count, response flag and last shown time, null meaning
 * none.
 */
package app.feedback.prefs

interface MapFeedbackFormStore {
    fun setRespondedToMapForm(responded: Boolean)

    fun getMapLaunchCounter(): Long

    fun setMapLaunchCounter(counter: Long)

    fun isRespondedToMapForm(): Boolean

    fun setMapFormShownTime(epochSeconds: Long?)

    fun getMapFormShownTime(): Long?
}
