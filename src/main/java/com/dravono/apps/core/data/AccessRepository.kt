/*
 * Implements AuthRepository by keeping tokens and the signed-in user in SessionManager and loading
 * that user through the GraphQL client. Login and registration first save the returned tokens,
 * then fetch the self user, whose success handler stores it as the current user. Logout tries to
 * unregister the push token and to get a logout URL from the REST API, which it then opens in a
 * web view. After that it clears the database, preferences, session, analytics, slot cache and web
 * storage.
 */
package com.dravono.apps.core.data

import analytics.Analytics
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import auth.AuthRestApi
import com.google.firebase.messaging.FirebaseMessaging
import com.dravono.apps.core.data.db.DatabaseFacade
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.graphql.core.AuthorizationAccessApiClient
import com.dravono.apps.core.data.model.general.LogoutBody
import com.dravono.apps.core.data.network.LogoutResponse
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.repository.EventSlotsCache
import com.dravono.apps.data.model.SelfUser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Observables
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import app.eventperson.domain.MeData
import app.eventperson.domain.SelfUserMapper
import retrofit2.Response
import rx.toSingle

class AccessRepository(
    private val context: Context,
    // Got on first use: Firebase is only set up where the app runs with Google services.
    firebaseMessaging: () -> FirebaseMessaging,
    private val coreApolloClient: CoreApolloClient,
    private val authorizationAccessApiClient: AuthorizationAccessApiClient,
    private val dravonoAnalytics: Analytics,
    private val preferencesManager: PreferencesManager,
    private val sessionManager: SessionManager,
    private val db: DatabaseFacade,
    private val eventAdvertisementRepository: EventSlotsCache,
    private val authRestApi: AuthRestApi,
    private val selfUserConverter: SelfUserMapper,
    private val oldPrefsCleaner: SharedPreferencesCleaner,
    private val webViewLogOutInitiator: WebViewLogOutInitiator,
    private val ioDispatcher: CoroutineDispatcher,
) : AuthRepository {

    /**
     * The factory runs on first read, and later reads reuse its result.
     */
    private val firebaseMessaging by lazy(firebaseMessaging)

    val accessToken: String? get() = sessionManager.accessToken
    val refreshToken: String? get() = sessionManager.refreshToken
    val selfObservable get() = sessionManager.selfObservable

    /**
     * Each read builds a new stream that pairs settings emissions with the single self-user
     * result. Because zip stops at the shorter source, at most one MeData is emitted. Exhibitor
     * membership comes from a non-empty myBravano list. Events admin comes from a non-empty events
     * list, and null events mean false.
     */
    val settingsStream: Observable<MeData> get() =
        Observables.zip(
            coreApolloClient.settings,
            fetchSelfUser().toObservable(),
        )
            .map { (settingsData, selfUser) ->
                MeData(
                    selfUser = selfUser,
                    languageCode = settingsData.language?.user?.onCore_SelfUser?.language?.rawValue,
                    userIsMemberOfAnExhibitor = settingsData.myBravano.nodes.isNotEmpty(),
                    userIsEventsAdmin = settingsData.events?.nodes?.isNotEmpty() ?: false,
                )
            }

    override val currentUser: SelfUser?
        get() = sessionManager.safeSelfUser

    override fun getStatusCode(): Single<Int> = coreApolloClient.statusCode

    /**
     * Returns null when no refresh token is stored, when the response status is not a success, or
     * when the body is missing. The network call runs on ioDispatcher.
     */
    private suspend fun requestLogout(): String? {
        val refreshToken = refreshToken ?: return null
        return withContext(ioDispatcher) {
            val response: Response<LogoutResponse> = authRestApi.logout(
                body = LogoutBody(refreshToken),
            )
            if (response.isSuccessful) {
                // return the url only if the request was successful
                response.body()?.logoutUrl
            } else {
                null
            }
        }
    }

    private fun saveAccessToken(accessToken: String) {
        sessionManager.accessToken = accessToken
    }

    private fun saveRefreshToken(refreshToken: String?) {
        sessionManager.refreshToken = refreshToken
    }

    /**
     * Waits for the current Firebase token, then asks the backend to drop it. A failure propagates
     * to logOut, which swallows it.
     */
    private suspend fun unregisterFCMToken() = withContext(ioDispatcher) {
        coreApolloClient.unregisterPushToken(firebaseMessaging.token.await())
    }

    /**
     * Removes all web storage and cookies. flush writes the cookie removal to persistent storage.
     */
    private fun clearWebData() {
        with(WebStorage.getInstance()) {
            deleteAllData()
        }
        with(CookieManager.getInstance()) {
            removeAllCookies(null)
            flush()
        }
    }

    /**
     * singleOrError fails the Single if the query yields no item or more than one. On success the
     * mapped user is also cached as the current user, so every caller updates the session user as
     * a side effect.
     */
    private fun fetchSelfUser(): Single<SelfUser> =
        coreApolloClient
            .selfQuery()
            .singleOrError()
            .map(selfUserConverter::toSelfUser)
            .doOnSuccess { setCurrentUser(it) }

    // Deferred: where Firebase isn't set up, getting it fails the Single, not its caller.
    private fun fetchFcmToken(): Single<String> =
        Single.defer { firebaseMessaging.token.toSingle() }

    /**
     * Emits the cached user first when one exists, then the fetched one. With no cached user, only
     * the fetched user is emitted, so subscribers get one or two items.
     */
    override fun observeCurrentUser(): Observable<SelfUser> =
        Single.concat(
            listOfNotNull(
                currentUser?.let {
                    Single.just(it)
                },
                fetchSelfUser(),
            ),
        )
            .toObservable()

    /**
     * Completes only after both the token save and the self-user fetch succeed. A failure in
     * either step errors the Completable.
     */
    override fun loginWithKeys(
        key: String,
        secret: String,
    ): Completable = authorizationAccessApiClient
        .loginWithSecret(key, secret)
        .doOnSuccess { // save everything BEFORE emitting
            val authConnection = it.authConnection
            saveTokens(authConnection.accessToken, authConnection.refreshToken)
        }
        .flatMap { fetchSelfUser() }
        .ignoreElement()

    /**
     * Only switches the session to guest mode. Unlike logOut, it neither contacts the server nor
     * clears stored data.
     */
    override fun logout() {
        sessionManager.startGuestMode()
    }

    /**
     * Same flow as loginWithKeys, but it starts from resetAndLogin.
     */
    override fun registerWithKeys(
        key: String,
        secret: String,
    ): Completable = authorizationAccessApiClient
        .resetAndLogin(key, secret)
        .doOnSuccess { // save everything BEFORE emitting
            val authConnection = it.authConnection
            saveTokens(authConnection.accessToken, authConnection.refreshToken)
        }
        .flatMap { fetchSelfUser() }
        .ignoreElement()

    /**
     * A null refresh token is written as-is and replaces any earlier one.
     */
    override fun saveTokens(
        accessToken: String,
        refreshToken: String?,
    ) {
        saveAccessToken(accessToken)
        saveRefreshToken(refreshToken)
    }

    override fun setCurrentUser(user: SelfUser?) {
        sessionManager.safeSelfUser = user
    }

    /**
     * Suspends until the self user is fetched and stored. A failed fetch throws here.
     */
    override suspend fun refreshSession() {
        fetchSelfUser().await()
    }

    override fun observeLoggedIn(): Observable<Boolean> = sessionManager.loggedOutObservable

    /**
     * Each remote step is wrapped in runCatching so that its failure does not prevent clearSession
     * from running. A null or blank URL skips the web view.
     */
    override suspend fun logOut() {
        runCatching { unregisterFCMToken() }
        runCatching {
            requestLogout()?.let {
                if (it.isNotBlank()) {
                    webViewLogOutInitiator.createWebViewAndLoadOnMainThreadWithTimeout(it)
                }
            }
        }

        clearSession()
    }

    override fun isLoggedIn(): Boolean = sessionManager.isLoggedIn()

    /**
     * None of these calls is caught here, so an exception from one step skips every step after it.
     */
    override suspend fun clearSession() {
        db.deleteAllSilentlyAndIgnoringErrors()
        preferencesManager.deleteAll()
        oldPrefsCleaner.clearPreferences()
        sessionManager.deleteAll()
        dravonoAnalytics.reset()
        eventAdvertisementRepository.reset()
        clearWebData()
    }

    /**
     * Login can be skipped only while the session is already in guest mode.
     */
    override fun canSkipLogin(): Boolean {
        return sessionManager.isInGuestMode()
    }

    /**
     * Gets the token through the deferred Single, then registers it with this app's package name.
     * The Completable finishes when the backend call does.
     */
    fun registerFcmTokenWithBackend(): Completable =
        fetchFcmToken()
            .flatMapCompletable { token ->
                val packageName = context.packageName
                coreApolloClient.registerPushToken(token, packageName)
            }
}
