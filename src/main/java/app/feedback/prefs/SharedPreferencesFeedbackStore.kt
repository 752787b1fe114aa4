/*
 * Persists the state of the general and map feedback forms in SharedPreferences through delegated
 * properties, one key per value. Each interface method reads or writes its property directly.
 * Shown times are stored as Long, with -1 written for null, and read back as null when negative.
 * Launch counters default to 0 and response flags to false when their key was never written.
 */
package app.feedback.prefs

import android.content.SharedPreferences
import prefdelegates.booleanPreference
import prefdelegates.longPreference

class SharedPreferencesFeedbackStore(
    private val preferences: SharedPreferences,
) : FeedbackStore {
    private companion object

    /**
     * Shown times default to -1, so a key that was never written reads back as null through
     * toNullableEpochSeconds.
     */
    private var lastFormShownTime by preferences.longPreference(
        "feedback_lastFormPresentedTime",
        -1L,
    )

    // Named apart from the interface accessors of the same name.
    @get:JvmName("respondedToGeneralFormPreference") @set:JvmName("respondedToGeneralFormPreference")
    private var respondedToGeneralForm by preferences.booleanPreference(
        "feedback_AlreadyResponded",
        false,
    )

    /**
     * Launch counters read 0 when their key has never been written.
     */
    // Named apart from the interface accessors of the same name.
    @get:JvmName("generalLaunchCounterPreference") @set:JvmName("generalLaunchCounterPreference")
    private var generalLaunchCounter by preferences.longPreference(
        "feedback_appLaunchCounter",
        0L,
    )

    // Named apart from the interface accessors of the same name.
    @get:JvmName("respondedToMapFormPreference") @set:JvmName("respondedToMapFormPreference")
    private var respondedToMapForm by preferences.booleanPreference(
        "feedback_map_alreadyResponded",
        false,
    )

    // Named apart from the interface accessors of the same name.
    @get:JvmName("mapLaunchCounterPreference") @set:JvmName("mapLaunchCounterPreference")
    private var mapLaunchCounter by preferences.longPreference(
        "feedback_map_mapLaunchCounter",
        0L,
    )

    private var mapFormShownTime by preferences.longPreference(
        "feedback_map_lastFormPresentedTime",
        -1L,
    )

    // A negative stored time means no time was saved.
    private fun toNullableEpochSeconds(savedTime: Long): Long? = savedTime.takeIf { it >= 0 }

    /**
     * The raw getters return the stored Long unfiltered, including -1.
     */
    private val mapFormShownTimeRaw
        get() = mapFormShownTime

    private val lastFormShownTimeRaw
        get() = lastFormShownTime

    /**
     * The raw setters write the value as given, so callers must turn null into -1 first.
     */
    private fun setMapFormShownTimeRaw(epochSeconds: Long) {
        mapFormShownTime = epochSeconds
    }

    private fun setLastFormShownTimeRaw(epochSeconds: Long) {
        lastFormShownTime = epochSeconds
    }

    override fun setRespondedToMapForm(responded: Boolean) {
        respondedToMapForm = responded
    }

    /**
     * Counters are stored exactly as passed; any incrementing is left to callers.
     */
    override fun setGeneralLaunchCounter(value: Long) {
        generalLaunchCounter = value
    }

    override fun getGeneralLaunchCounter(): Long = generalLaunchCounter

    override fun getMapLaunchCounter(): Long = mapLaunchCounter

    override fun setMapLaunchCounter(counter: Long) {
        mapLaunchCounter = counter
    }

    override fun isRespondedToMapForm(): Boolean = respondedToMapForm

    /**
     * Null is stored as -1 and read back as null. For example, 0 round-trips as 0, while -5 would
     * also read back as null.
     */
    override fun setMapFormShownTime(epochSeconds: Long?) {
        setMapFormShownTimeRaw(epochSeconds ?: -1L)
    }

    override fun getMapFormShownTime(): Long? {
        return toNullableEpochSeconds(mapFormShownTimeRaw)
    }

    override fun setRespondedToGeneralForm(value: Boolean) {
        respondedToGeneralForm = value
    }

    /**
     * Same null-to-(-1) mapping as the map form, under the general form's key.
     */
    override fun setLastFormShownTime(epochSeconds: Long?) {
        setLastFormShownTimeRaw(epochSeconds ?: -1L)
    }

    override fun getLastFormShownTime(): Long? = toNullableEpochSeconds(lastFormShownTimeRaw)

    override fun isRespondedToGeneralForm(): Boolean = respondedToGeneralForm
}
