/*
 * Loads the app configuration from the GraphQL client, converts it, saves it in PreferencesManager
 * and publishes it through a BehaviorRelay that observers read. Construction seeds the relay from
 * the saved config and starts a background fetch. fetchProfile returns the saved config when there
 * is one, and otherwise waits for one network fetch that also saves and publishes its result.
 * Every fetch, from either path, raises a lock-guarded counter, so subscribeToAppConfig skips
 * while any request is running.
 */
package com.dravono.apps.core.data

import appconfig.AppConfigConverter
import com.jakewharton.rxrelay3.BehaviorRelay
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.model.AppConfig
import com.dravono.apps.core.data.repository.ProfileRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import scheduler.SchedulerProvider
import timber.log.Timber

class ConfigRepository(
    private val preferencesManager: PreferencesManager,
    private val coreApolloClient: CoreApolloClient,
    private val schedulerProvider: SchedulerProvider,
    private val appConfigConverter: AppConfigConverter,
    private val ioDispatcher: CoroutineDispatcher
) : ProfileRepository {

    private val appConfigRelay: BehaviorRelay<AppConfig> = BehaviorRelay.create()
    /**
     * Typed as Observable so callers receive the replayed values but cannot push into the relay.
     */
    private val appConfigFlow: Observable<AppConfig> = appConfigRelay
    private var isFetching = false
    private var activeFetches = 0

    init {
        // New observers get the saved config at once; with nothing saved, they wait for the first
        // successful fetch.
        preferencesManager.appConfig?.let { config -> appConfigRelay.accept(config) }

        subscribeToAppConfig()
    }

    override suspend fun fetchProfile(): AppConfig = withContext(ioDispatcher) {
        getCachedOrFetchedAppConfig().await()
    }

    override fun observeProfile(): Observable<AppConfig> {
        return appConfigFlow
    }

    /**
     * Each subscription starts a new request. lastOrError yields the final converted config, or an
     * error if the request completes without one, and each value is saved and published along the
     * way.
     */
    override fun observeProfileState(): Single<AppConfig> {
        return createAppConfigFlow()
            .doOnNext { onAppConfigFetched(it) }
            .lastOrError()
    }

    fun getCachedOrFetchedAppConfig(): Single<AppConfig> {
        return preferencesManager.appConfig?.let { Single.just(it) } ?: observeProfileState()
    }

    fun subscribeToAppConfig() {
        // Skips starting a second fetch while one is running. The flag is claimed before
        // subscribing and cleared once every running fetch completes, errors or is disposed.
        if (!tryStartFetch()) return
        // The counter during this fetch: tryStartFetch takes it to 1 and doOnSubscribe to 2, then
        // the inner and outer doFinally bring it back to 0.
        createAppConfigFlow()
            .doFinally { endFetch() }
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = ::onError,
                onNext = ::onAppConfigFetched
            )
    }

    private fun createAppConfigFlow(): Observable<AppConfig> {
        return coreApolloClient.fetchApplicationConfig()
            .doOnSubscribe {
                startFetch()
            }
            .doFinally {
                endFetch()
            }
            .map(appConfigConverter::convert)
    }

    private fun tryStartFetch(): Boolean {
        synchronized(this) {
            // The check and the increment share one lock, so two callers cannot both start a
            // fetch.
            if (isFetching) return false
            startFetch()
            return true
        }
    }

    private fun startFetch() {
        synchronized(this) {
            activeFetches++
            isFetching = true
        }
    }

    private fun endFetch() {
        synchronized(this) {
            activeFetches--
            isFetching = activeFetches > 0
        }
    }

    private fun onAppConfigFetched(appConfig: AppConfig) {
        Timber.i("Fetched app configuration: $appConfig")
        preferencesManager.appConfig = appConfig
        appConfigRelay.accept(appConfig)
    }

    /**
     * The error is only logged; the relay and the saved config keep their previous value.
     */
    private fun onError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching app configuration")
    }
}
