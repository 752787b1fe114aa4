/*
 * Stores the general feedback form's launch count, response flag and last shown time, null meaning
 * none.
 */
package app.feedback.prefs

interface GeneralFeedbackFormStore {
    fun setGeneralLaunchCounter(value: Long)

    fun getGeneralLaunchCounter(): Long

    fun isRespondedToGeneralForm(): Boolean

    fun setRespondedToGeneralForm(value: Boolean)

    fun setLastFormShownTime(epochSeconds: Long?)

    fun getLastFormShownTime(): Long?
}
