/*
 * Resolves community deep links by wiring a CommunityDeepLinkViewModel by hand from module
 * factories, a real Apollo client pointed at the stub backend, and a ProfileRepository proxy that
 * never emits. `resolve` starts loading, idles the main looper until the UI state leaves Loading,
 * and returns that state. The test then checks both outcomes: a known view gives the screen to
 * open with its community, id, label and live mode, and an unknown view gives the result that goes
 * back to the previous screen. The Apollo client is built once per instance, and `stop` closes it
 * before the backend.
 */
package app.di

import android.content.Context
import android.os.Looper
import analytics.Analytics
import app.presentation.ErrorMessageMapper
import app.theme.AppColoringManager
import backend.Backend
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.repository.ProfileRepository
import com.dravono.apps.core.data.repository.ThemeModeProvider
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.feature.community.details.CommunityDeepLinkFragmentArgs
import com.dravono.apps.feature.community.details.CommunityDeepLinkInitData
import com.dravono.apps.feature.community.details.CommunityDeepLinkUiState
import com.dravono.apps.feature.community.details.CommunityDeepLinkUiState.DeepLinkResult.DeepLinkResolved.OpenViewScreen
import com.dravono.apps.feature.community.details.CommunityDeepLinkViewModel
import com.dravono.apps.feature.community.details.CommunityEventDetails.OpenSessionListScreen
import com.dravono.apps.feature.community.event.details.ViewShowTracker
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.SchedulerProvider

/**
 * A community link (slug and the view it names) resolves, through the API, to the screen of that
 * view; a link to a view the community doesn't have goes back.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityDeepLinkTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The property is set before the client is built, so the client is pointed at this instance's
     * backend.
     */
    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        ApolloClients.core(null)
    }

    @After
    fun stop() {
        // The client is closed before the backend it talks to.
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    private fun resolve(args: CommunityDeepLinkFragmentArgs): CommunityDeepLinkUiState {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
        // A real event cache, built over the app's database.
        val events = CommunityModule.eventCache(DataModule.eventDao(DataModule.appDatabase(context)), SchedulerProvider())
        val strings = StringResourceProvider(context.resources)
        // The colouring reads only the theme: no profile is asked for here.
        val profiles = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileRepository::class.java)) { _, _, _ -> Observable.never<Any>() } as ProfileRepository
        val viewModel = CommunityDeepLinkViewModel(
            CommunityDeepLinkInitData(args),
            CommunityModule.communityRepository(CoreApolloClient(apollo), CommunityModule.basicEventDataConverter()),
            strings,
            ErrorMessageMapper(strings, GraphQlErrorChecker()),
            CommunityModule.selectedCommunityOrEventManager(
                CommunityModule.communitySelectionStore(preferences),
                CommunityModule.selectedEventRepository(preferences, events),
                CommunityModule.guestModeStorage(),
            ),
            CommunityModule.communityRedirectResolver(),
            CommunityModule.communityViewToActionConverter(
                AppColoringManager(context, profiles, object : ThemeModeProvider { override val themeMode = 0 }),
                appconfig.AppConfig(context),
            ),
            ViewShowTracker(Analytics()),
        )
        // Loading runs asynchronously; the loop below waits for its result.
        viewModel.loadCommunityDetails()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first state that is not Loading is returned, whether it resolved the link or
            // not.
            if (viewModel.uiState.value != CommunityDeepLinkUiState.Loading) return viewModel.uiState.value
            Thread.sleep(10)
        }
        // Throws IllegalStateException after 300 passes of about 10 ms, about three seconds.
        error("Still loading")
    }

    @Test
    fun aLinkToACommunityViewOpensItsScreenAndAnUnknownViewGoesBack() {
        // The cast fails the test with ClassCastException if the link resolved to anything other
        // than a view screen.
        val opened = resolve(CommunityDeepLinkFragmentArgs("trade-fairs", sessionsViewId = "cview-trade-talks")) as OpenViewScreen
        // The "Talks" view of the trade community opens as a session list.
        val screen = opened.communityEventDetails as OpenSessionListScreen
        assertEquals("community-trade", opened.communityId)
        assertEquals("cview-trade-talks", screen.viewId)
        assertEquals("Talks", screen.label)
        assertEquals(true, screen.isLiveMode)

        // A view id the community doesn't have gives the result that goes back to the previous
        // screen, not an error.
        assertEquals(
            CommunityDeepLinkUiState.DeepLinkResult.DeepLinkNotResolvedOpenPreviousScreen,
            resolve(CommunityDeepLinkFragmentArgs("trade-fairs", sessionsViewId = "cview-unknown")),
        )
    }
}
