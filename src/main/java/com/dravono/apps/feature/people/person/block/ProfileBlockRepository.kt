/*
 * Keeps each user's blocked entity ids as one JSON string set, stored in preferences under that
 * user's id. Every call runs on the IO dispatcher. block and unblock read the whole set, add or
 * remove one id, and write the set back.
 */
package com.dravono.apps.feature.people.person.block

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The profiles a user has blocked, kept on the device per signed-in user: a blocked profile is not
 * loaded until it is unblocked.
 */
class ProfileBlockRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson,
) {
    suspend fun isBlocked(userId: String, entityId: String): Boolean = withContext(Dispatchers.IO) {
        entityId in read(userId)
    }

    suspend fun block(userId: String, entityId: String) = withContext(Dispatchers.IO) {
        // Blocking an id already in the set leaves it unchanged.
        write(userId, read(userId) + entityId)
    }

    suspend fun unblock(userId: String, entityId: String) = withContext(Dispatchers.IO) {
        // Removing an id that is not there writes the same set back.
        write(userId, read(userId) - entityId)
    }

    /**
     * A user with nothing stored reads as an empty set.
     */
    private fun read(userId: String): Set<String> =
        preferences.getString(userId, null)
            ?.let { gson.fromJson<Set<String>>(it, object : TypeToken<Set<String>>() {}.type) }
            .orEmpty()

    private fun write(userId: String, blocked: Set<String>) {
        // apply changes the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(userId, gson.toJson(blocked)).apply()
    }
}
