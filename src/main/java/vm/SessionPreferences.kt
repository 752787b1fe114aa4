/*
 * Each property reads and writes one SharedPreferences key through a delegate.
 */
package vm

import android.content.SharedPreferences
import com.dravono.apps.data.model.SelfUser
import gk.ObjectPreferenceDelegate
import gk.boolean
import gk.string

/**
 * The persisted session: tokens, the signed-in user and the guest flag.
 */
class SessionPreferences(private val preferences: SharedPreferences) {
    var accessToken: String? by preferences.string("accessToken")
    var refreshToken: String? by preferences.string("refreshToken")
    var selfUser: SelfUser? by ObjectPreferenceDelegate(preferences, SelfUser::class.java, "selfUser")
    var isGuestMode: Boolean by preferences.boolean("isGuestMode")

    fun clear() {
        // commit writes synchronously, unlike apply, so every key is gone from storage when clear
        // returns.
        preferences.edit().clear().commit()
    }
}
