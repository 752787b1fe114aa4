/*
 * Logs the current user into the wrapper, then re-logs them in after every logged-in change
 * reported by LoginStateProvider. A present self user is mapped to an IntercomUser, otherwise the
 * wrapper's current-user login is used. A LoginResult other than Success or Retry throws, but both
 * the first login and each re-login discard failures.
 */
package com.dravono.intercom

import com.dravono.apps.core.data.SessionStore
import com.dravono.apps.data.model.SelfUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.IntercomUser
import support.SupportException.LoginFailedException
import support.SupportException.MissingIntercomHashException

class SupportHandlerSessionManager(
    private val sessionManager: SessionStore,
    private val loginStateProvider: LoginStateProvider,
    private val intercomWrapper: ProfileSectionsData,
    private val applicationScope: CoroutineScope,
) {

    /**
     * A null intercomUserHash throws MissingIntercomHashException, so loginWithUser is never
     * called without a hash.
     */
    private fun SelfUser.toIntercomUser(): IntercomUser =
        IntercomUser(
            this.userId,
            intercomUserHash ?: throw MissingIntercomHashException(),
            name,
            primaryEmail,
        )

    private suspend fun loginUser(user: SelfUser?) {
        val result = if (user != null) {
            intercomWrapper.loginWithUser(user.toIntercomUser())
        } else {
            intercomWrapper.loginCurrentUserInstance()
        }
        checkLoginResult(result)
    }

    /**
     * Any failure, including a missing hash or LoginFailedException, is discarded.
     */
    private suspend fun loginUserSafely() {
        runCatching { loginCurrentUser() }
    }

    /**
     * Called on each logged-state change; the wrapper is reset before the new login.
     */
    private suspend fun resetAndLoginCurrentUser() {
        intercomWrapper.reset()
        loginCurrentUser()
    }

    /**
     * Retry is accepted like Success; only Other throws.
     */
    private fun checkLoginResult(result: LoginResult) = when (result) {
        LoginResult.Success, LoginResult.Failure.Retry -> Unit
        is LoginResult.Failure.Other -> throw LoginFailedException()
    }

    /**
     * The first login finishes before observation starts. The collection is launched in
     * applicationScope, so this call returns without waiting for it. Per-event runCatching keeps
     * one failed re-login from ending the flow.
     */
    suspend fun loginIfNotLoggedInAndObserveForStateChangesSafely() {
        loginUserSafely()
        loginStateProvider
            .observeLoggedStateChanges()
            .onEach { runCatching { resetAndLoginCurrentUser() } }
            .catch { }
            .launchIn(applicationScope)
    }

    /**
     * A null safeSelfUser falls back to loginCurrentUserInstance.
     */
    suspend fun loginCurrentUser() {
        loginUser(sessionManager.safeSelfUser)
    }
}
