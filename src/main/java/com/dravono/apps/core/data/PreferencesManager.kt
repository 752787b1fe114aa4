/*
 * Exposes one SharedPreferences file as typed read/write properties, each bound through a delegate
 * to a key constant from the companion object. Reading or assigning a property goes through that
 * delegate to storage. Two of the properties also serve the ThemeModeProvider and
 * MeetingEmptySlotsFlagProvider contracts. deleteAll wipes every key in the file at once.
 */
package com.dravono.apps.core.data

import android.content.SharedPreferences

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate

import com.dravono.apps.core.data.model.AppConfig
import com.dravono.apps.core.data.repository.MeetingEmptySlotsFlagProvider
import com.dravono.apps.core.data.repository.ThemeModeProvider

import gk.ObjectPreferenceDelegate
import gk.boolean
import gk.int
import gk.string

/**
 * Manager fetching and persisting values coming from preferences
 */
@Keep
class PreferencesManager(
    private val preferences: SharedPreferences
) : ThemeModeProvider, MeetingEmptySlotsFlagProvider {

    var contactsSortMode: String? by preferences.string(KEY_CONTACT_SORT_MODE)

    var selectedEventId: String? by preferences.string(KEY_SELECTED_EVENT_ID)

    /**
     * Stored as a whole object, with the class token telling the delegate which type to rebuild
     * when reading.
     */
    var appConfig: AppConfig? by ObjectPreferenceDelegate(preferences, AppConfig::class.java, KEY_APP_CONFIG)

    /**
     * If true, empty meeting slots should be hidden in My Meetings.
     */
    override var myMeetingsHideEmptySlots: Boolean by preferences.boolean(KEY_MY_MEETINGS_HIDE_EMPTY_SLOTS, true)

    /**
     * These hint flags pass no default, so an unset key reads as whatever default the boolean
     * delegate uses.
     */
    var alreadyLaunchedExhibitorHint: Boolean by preferences.boolean(KEY_EXHIBITOR_HINT_ALREADY_LAUNCHED)
    var alreadyLaunchedProductsHint: Boolean by preferences.boolean(KEY_PRODUCT_HINT_ALREADY_LAUNCHED)
    var alreadyLaunchedProgramHint: Boolean by preferences.boolean(KEY_PROGRAM_HINT_ALREADY_LAUNCHED)
    var alreadyLaunchedQrScanHint: Boolean by preferences.boolean(KEY_QR_SCAN_HINT_ALREADY_LAUNCHED)
    var alreadyLaunchedCardScanHint: Boolean by preferences.boolean(KEY_CARD_SCAN_HINT_ALREADY_LAUNCHED)
    var alreadyLaunchedSingleCommunity: Boolean by preferences.boolean(KEY_SINGLE_COMMUNITY_ALREADY_LAUNCHED)

    // By default, we force Light theme mode
    override var themeMode: Int by preferences.int(KEY_THEME_MODE, AppCompatDelegate.MODE_NIGHT_NO)

    var appLanguage: String? by preferences.string(KEY_APP_LANGUAGE)

    var selectedCommunityId: String? by preferences.string(KEY_SELECTED_COMMUNITY_ID)

    fun deleteAll() {
        // Clears every key, including theme mode and hide-empty-slots, so later reads fall back to
        // the delegate defaults. apply() updates memory at once and writes to disk asynchronously.
        preferences.edit().clear().apply()
    }

    /**
     * These strings are the stored key names, so changing one leaves values saved under the old
     * name unreadable by this class.
     */
    private companion object {
        private const val KEY_CONTACT_SORT_MODE = "contactsSortMode"
        private const val KEY_APP_CONFIG = "appConfigData"
        private const val KEY_SELECTED_EVENT_ID = "selectedEventId"
        private const val KEY_SELECTED_COMMUNITY_ID = "selectedCommunityId"
        private const val KEY_MY_MEETINGS_HIDE_EMPTY_SLOTS = "myMeetingsHideEmptySlots"
        private const val KEY_EXHIBITOR_HINT_ALREADY_LAUNCHED = "alreadyLaunchedExhibitorHint"
        private const val KEY_PRODUCT_HINT_ALREADY_LAUNCHED = "alreadyLaunchedProductsHint"
        private const val KEY_PROGRAM_HINT_ALREADY_LAUNCHED = "alreadyLaunchedProgramHint"
        private const val KEY_QR_SCAN_HINT_ALREADY_LAUNCHED = "alreadyLaunchedQrScanHint"
        private const val KEY_CARD_SCAN_HINT_ALREADY_LAUNCHED = "alreadyLaunchedCardScanHint"
        private const val KEY_SINGLE_COMMUNITY_ALREADY_LAUNCHED = "alreadyLaunchedSingleCommunity"
        private const val KEY_THEME_MODE = "themeMode"
        private const val KEY_APP_LANGUAGE = "appLanguage"
    }
}
