/*
 * Clears every entry in the private shared preferences file named PREFS and writes the removal in
 * the background through apply.
 */
package com.dravono.apps.core.data

import android.content.Context

class SharedPreferencesCleaner(
        private val context: Context
) {

    private companion object {
        private const val SHARED_NAME = "PREFS"
    }

    fun clearPreferences() {
        context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply()
    }
}
