/*
 * Checks that a note and a star rating entered on the qualification form reach the server. One
 * user logs in through a throwaway session-expired activity, and the form opens from a connection
 * intent tied to an event. The test taps three stars, types a note and saves. Once the form is
 * finishing, a separate Apollo client that authenticates by logging in again with the same keys
 * queries the other user and compares the stored note and rating.
 */
package app.di

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.coreapi.UserQuery
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import com.dravono.apps.feature.qualifiers.QualificationFormActivity
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

/**
 * A contact's note and rating, as Ben sets them from Ada's page (its qualification card's "Qualify
 * lead"): the server keeps them, and her page, loaded again, shows them.
 */
@RunWith(RobolectricTestRunner::class)
class ContactNoteTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aContactsNoteAndRatingAreKept() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // The bare session-expired activity only gives access to the access repository, so the
        // login is complete before the form is built.
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get().accessRepository
            .loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val intent = IntentNavigator().createConnectionIntent(RuntimeEnvironment.getApplication(), PersonRowEvent.SingleEvent("event-summit"), "user-ada")
        val form = Robolectric.buildActivity(QualificationFormActivity::class.java, intent).setup().get()
        idle(form) { "Score" in it }

        // Each tap takes the first empty star: three taps rate her 3.
        repeat(3) { click(form, "☆") }
        // The first node that offers SetText is taken as the note field. Its action is invoked
        // directly, which types without a keyboard, and the !! requires that the action exists.
        nodes(form).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Wants a demo"))
        // Saving shows the button's endless loader until the screen closes.
        ShadowChoreographer.setPaused(true)
        click(form, "Save")
        idle(form) { form.isFinishing }

        // The lambda gives the client an access token, which it gets by logging in through a
        // second client built with null.
        val apollo = ApolloClients.core {
            runBlocking {
                ApolloClients.core(null).mutation(LoginWithSecretMutation("ben-key", "ben-secret")).execute()
                    .dataOrThrow().loginWithSecret.authConnection.accessToken
            }
        }
        // The user must come back as the connection-user variant; each !! fails the test if the
        // user is missing or is of another type.
        val connection = runBlocking { apollo.query(UserQuery("user-ada")).execute() }.dataOrThrow().user!!.onCore_ConnectionUser!!.connectionUser.connection
        // Both values are compared as one pair so that a failure shows both. The rating is a
        // Double: three taps give 3.0.
        assertEquals("Wants a demo" to 3.0, connection.note to connection.rating)
        apollo.close()
    }
}
