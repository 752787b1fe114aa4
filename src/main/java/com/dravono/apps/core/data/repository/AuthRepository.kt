package com.dravono.apps.core.data.repository

import com.dravono.apps.data.model.SelfUser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Access to the current logged in user info and session handling
 */
interface AuthRepository {

    /**
     * Observe changes to the current logged in user
     */
    fun observeCurrentUser(): Observable<SelfUser>

    /**
     * Observe changes to our logged-in state
     */
    fun observeLoggedIn(): Observable<Boolean>

    /**
     * Get the current user if it has been set by a previous call to setCurrentUser()
     */
    val currentUser: SelfUser?

    /**
     * Store a given user as current
     */
    fun setCurrentUser(user: SelfUser?)

    /**
     * Check whether we are authenticated
     */
    fun isLoggedIn(): Boolean

    /**
     * Check whether the app may open without logging in (guest mode)
     */
    fun canSkipLogin(): Boolean

    /**
     * Returns a single Int; only the implementation defines what the codes mean.
     */
    fun getStatusCode(): Single<Int>

    /**
     * Store the given tokens
     */
    fun saveTokens(accessToken: String, refreshToken: String?)

    /**
     * Emits only completion or error; no user is returned.
     */
    fun registerWithKeys(key: String, secret: String): Completable

    /**
     * Emits only completion or error, so user data has to be read separately.
     */
    fun loginWithKeys(key: String, secret: String): Completable

    /**
     * Fetch latest user information.
     */
    suspend fun refreshSession()

    /**
     * Clear current user info data
     */
    suspend fun clearSession()

    /**
     * Clear any stored credential or token
     */
    fun logout()

    /**
     * Log out on the backend and wipe the local data
     */
    suspend fun logOut()
}
