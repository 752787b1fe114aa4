/*
 * Keeps tokens, the signed-in user and a guest flag in SessionPreferences and derives the session
 * mode from them on each call instead of storing it. Each change writes to storage first.
 * fireStateChanges then publishes the recomputed mode and any stored user to relays held in the
 * companion object, so all instances share the same streams. The behaviour relays hand their
 * latest value to new subscribers.
 */
package com.dravono.apps.core.data

import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.dravono.apps.data.model.SelfUser

import app.session.SessionState as SessionMode

import hk.toObservable

import io.reactivex.rxjava3.core.Observable

import vm.SessionPreferences

/**
 * Medium to provide and persist the current [SessionMode] and its associated access/refresh tokens
 */
@Keep
class SessionManager(
    private val sessionPreferencesManager: SessionPreferences
): SessionStore {

    var accessToken: String?
        get() = sessionPreferencesManager.accessToken
        set(value) {
            sessionPreferencesManager.accessToken = value
        }

    override var refreshToken: String?
        get() = sessionPreferencesManager.refreshToken
        set(value) {
            sessionPreferencesManager.refreshToken = value
        }

    /**
     * Setting the user persists it and publishes the recomputed mode, then pushes the user. A null
     * value changes the mode but emits nothing on selfRelay.
     */
    override var safeSelfUser: SelfUser?
        get() = getSelfUser()
        set(value) {
            setSelfUser(value)
            fireStateChanges()
            value?.let { selfRelay.accept(it) }
        }

    fun getSelfId(): String? = safeSelfUser?.userId

    override fun getSessionMode(): SessionMode {
        return when {
            // LOGGED_IN needs all three values stored. For example, with tokens present, no user
            // and the guest flag set, the result is GUEST_MODE, and without the flag it is
            // LOGGED_OUT.
            getSelfUser() != null && accessToken != null && refreshToken != null -> SessionMode.LOGGED_IN
            isGuestMode() -> SessionMode.GUEST_MODE
            else -> SessionMode.LOGGED_OUT
        }
    }

    fun isInGuestMode(): Boolean = getSessionMode() == SessionMode.GUEST_MODE

    override fun isLoggedIn(): Boolean = getSessionMode() == SessionMode.LOGGED_IN

    override val sessionModeObservable: Observable<SessionMode> = sessionModeRelay.toObservable().distinctUntilChanged()

    /**
     * PublishRelay keeps no value, so only subscribers present at logout receive the revoked flag.
     */
    val loggedOutObservable: Observable<Boolean> = loggedOutRelay
    val selfObservable: Observable<SelfUser> = selfRelay.toObservable().distinctUntilChanged()

    init {
        fireStateChanges()
    }

    /**
     * Storage is cleared and the mode republished before the event goes out, so listeners already
     * see the logged-out state.
     */
    fun notifyLoggedOut(isSessionRevoked: Boolean) {
        deleteAll()
        loggedOutRelay.accept(isSessionRevoked)
        fireStateChanges()
    }

    /**
     * Tokens and user are cleared so the LOGGED_IN branch fails and the guest flag decides the
     * mode.
     */
    fun startGuestMode() {
        accessToken = null
        refreshToken = null
        setSelfUser(null)
        setGuestMode(true)
        fireStateChanges()
    }

    private fun fireStateChanges() {
        getSelfUser()?.let { selfRelay.accept(it) }
        sessionModeRelay.accept(getSessionMode())
    }

    private fun setSelfUser(selfUser: SelfUser?) {
        sessionPreferencesManager.selfUser = selfUser
    }

    private fun getSelfUser() = sessionPreferencesManager.selfUser

    private fun isGuestMode() = sessionPreferencesManager.isGuestMode

    private fun setGuestMode(isGuestMode: Boolean) {
        sessionPreferencesManager.isGuestMode = isGuestMode
    }

    @SuppressLint("ApplySharedPref")
    fun deleteAll() {
        sessionPreferencesManager.clear()
        fireStateChanges()
    }

    companion object {
        private val loggedOutRelay = PublishRelay.create<Boolean>()
        private val selfRelay = BehaviorRelay.create<SelfUser>()
        private val sessionModeRelay = BehaviorRelay.create<SessionMode>()
    }
}
