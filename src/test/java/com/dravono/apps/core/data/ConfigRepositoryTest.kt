/*
 * Checks that ConfigRepository first emits the config already held in PreferencesManager, then the
 * one fetched from the API, and writes the fetched one back to the preferences. A MockWebServer
 * answers the single applicationConfig query. The base-URL system property points the Apollo
 * client at that server and is set before ApolloClients.core is called. tearDown clears the
 * property so later tests don't inherit it.
 */
package com.dravono.apps.core.data

import android.content.Context
import appconfig.AppConfigConverter
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.model.AppConfig
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scheduler.SchedulerProvider

/** The app config: the stored one at once, then the backend's, which replaces it in the preferences. */
@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    /**
     * Port 0 lets the system choose a free port; the real address is read back through server.url.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun storedConfigFirstThenTheFetchedOneIsStored() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, server.url("/").toString())
        // The 300 ms header delay gives the stored config time to be emitted before the fetched
        // one arrives, so the two values come in a fixed order.
        server.enqueue(
            MockResponse.Builder()
                .headersDelay(300, TimeUnit.MILLISECONDS)
                .body("""{"data":{"applicationConfig":{"termsOfUseUrl":"https://t/new","privacyPolicyUrl":"https://p/new","baseUrl":"https://w/new"}}}""")
                .build(),
        )
        val preferences = PreferencesManager(
            RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE),
        )
        // The stored config is built without a baseUrl while the fetched one has one, so the final
        // equality also shows that the stored value was replaced.
        preferences.appConfig = AppConfig("https://t/old", "https://p/old")

        val repository = ConfigRepository(
            preferences,
            CoreApolloClient(ApolloClients.core(null)),
            SchedulerProvider(),
            AppConfigConverter(),
            Dispatchers.Unconfined,
        )
        // awaitCount(2) blocks until two configs have arrived. Dispatchers.Unconfined starts the
        // repository's coroutine work on the calling thread.
        val configs = repository.observeProfile().test().awaitCount(2).values()

        // The terms URL tells the two emissions apart: the old one is stored, the new one is
        // fetched.
        assertEquals(listOf("https://t/old", "https://t/new"), configs.map { it.termsOfUseUrl })
        assertEquals(AppConfig("https://t/new", "https://p/new", baseUrl = "https://w/new"), preferences.appConfig)
    }
}
