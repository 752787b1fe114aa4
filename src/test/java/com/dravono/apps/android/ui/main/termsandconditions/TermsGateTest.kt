/*
 * Runs the terms gate three ways: through the real activity with a signed-in user, through a view
 * model wired by hand whose agreement call fails, and through the activity's render callback.
 * Tests that reach the backend set ApiSettings.BASE_URL_PROPERTY first. Background work ends off
 * the main thread, so the tests alternate idling the main looper with short sleeps until a result
 * shows. The test backend is served from the sample data file, and stop clears the property and
 * closes the backend after each test.
 */
package com.dravono.apps.android.ui.main.termsandconditions

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.presentation.ErrorMessageMapper
import backend.Backend
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.SchedulerProvider
import vm.SessionPreferences

/** The terms gate: Accept needs both boxes; accepting records the agreement and closes, a failure says why. */
@RunWith(RobolectricTestRunner::class)
class TermsGateTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend, and
     * stop closes it.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    /**
     * Runs after every test, failing ones included, so the next test starts with no base URL set
     * and no open backend.
     */
    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    // The repository's agreement call as UserRepositoryImpl makes it: the core client's.
    private fun gate(agree: () -> Completable): TermsAndConditionsViewModel {
        val context = RuntimeEnvironment.getApplication()
        // The proxy picks its answer by method name: getPendingSyncCount returns the Completable
        // the test supplies, and every other method returns null. Only the outcome of that one
        // call is under the test's control.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentRepository2::class.java)) { _, method, _ ->
            if (method.name == "getPendingSyncCount") agree() else null
        } as ContentRepository2
        // getEventIds gets an Observable that never emits and never completes, so the event stream
        // stays silent for the whole test.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, method, _ ->
            if (method.name == "getEventIds") Observable.never<String>() else null
        } as EventRepository
        // initialize() runs before the view model is returned, so a caller can call acceptTerms
        // straight away. The same StringResourceProvider setup feeds both the error mapper and the
        // view model.
        return TermsAndConditionsViewModel(
            CoreDependencies(
                SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
                events,
                ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
                SchedulerProvider(),
            ),
            repository,
            StringResourceProvider(context.resources),
        ).apply { initialize() }
    }

    /**
     * Tries up to 200 rounds of idling plus a 25 ms sleep, which is about 5 s of wall time. It
     * returns the first non-null event, or whatever events holds after the last round, so a slow
     * answer fails the assertion rather than hanging the test.
     */
    private fun TermsAndConditionsViewModel.settled(): TermsAndConditionsEvent? {
        // The answer comes from another thread, then onto the main looper.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.value != null) return events.value
            Thread.sleep(25)
        }
        return events.value
    }

    @Test
    fun bothBoxesEnableAcceptAndAcceptingRecordsTheAgreement() {
        // Set before the first activity is created, so everything it builds sees the backend's
        // URL.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The activity is used only to reach accessRepository. blockingAwait returns once the
        // login completes, so Ada's session is stored before the gate is built.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ada-key", "ada-secret").blockingAwait()
        // The gate as MainActivity opens it for a user who hasn't agreed yet.
        val gate = Robolectric.buildActivity(TermsAndConditionsActivity::class.java).setup().get()
        val accept = gate.requireViewById<View>(R.id.acceptButton)

        // With only one box ticked, Accept must stay disabled. Idling lets the work queued by the
        // check change run before the assertion.
        gate.requireViewById<CheckBox>(R.id.termsOfUseCheckBox).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(accept.isEnabled)
        gate.requireViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(accept.isEnabled)

        // After the click, the loop idles and sleeps only while the gate is still open, for at
        // most 200 rounds. Once isFinishing turns true, the remaining rounds do nothing.
        accept.performClick()
        repeat(200) {
            if (!gate.isFinishing) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        assertTrue(gate.isFinishing)
        // A client built with no token signs Ada in again to get an access token. A second client
        // carrying that token then reads user-ada's terms state, so a non-null termsAgreedOn shows
        // the server recorded the agreement.
        val token = ApolloClients.core { null }.use { apollo ->
            runBlocking { apollo.executeMutation(LoginWithSecretMutation(key = "ada-key", secret = "ada-secret")) }
                .loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }.use { apollo ->
            assertNotNull(CoreApolloClient(apollo).getTermsAndConditionsState("user-ada").blockingGet().user?.onCore_SelfUser?.termsAgreedOn)
        }
    }

    @Test
    fun aFailedAcceptanceSaysWhyAndStaysOpen() {
        val gate = gate { Completable.error(IllegalStateException("No network")) }
        // Marks both boxes as ticked, so acceptTerms is allowed to call the failing Completable.
        gate.updateAcceptEnabled(true, true)

        gate.acceptTerms()

        assertEquals(TermsAndConditionsEvent.ShowError("No network"), gate.settled())
        // Loading must be cleared after the failure, so the screen is not left spinning.
        assertFalse(gate.state.isLoading)
    }

    @Test
    fun theLoaderRenderedTwiceIsGoneOnceLoadingEnds() {
        // setup() creates the activity, which talks to the backend, so the URL is set here too.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val gate = Robolectric.buildActivity(TermsAndConditionsActivity::class.java).setup().get()
        // Renders loading twice in a row, then a state where loading is false. No fragment tagged
        // progress_tag may remain afterwards.
        gate.onStateRendered(TermsAndConditionsState(isAcceptEnabled = true, isLoading = true))
        shadowOf(Looper.getMainLooper()).idle()
        gate.onStateRendered(TermsAndConditionsState(isAcceptEnabled = true, isLoading = true))
        shadowOf(Looper.getMainLooper()).idle()
        gate.onStateRendered(TermsAndConditionsState(isAcceptEnabled = true))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(gate.supportFragmentManager.findFragmentByTag("progress_tag"))
    }
}
