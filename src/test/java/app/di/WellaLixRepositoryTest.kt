/*
 * Exercises the repository PeopleModule.wellaLixRepository builds, over GraphQL against a Backend
 * loaded from sample.json. Field initializers run in order: the backend starts, its baseUrl goes
 * into the base URL property, a tokenless core client logs in with the ada-key credentials, and a
 * second client carrying the access token backs the repository. One test saves replies and reads
 * them back; the other checks the forms and events a scan offers.
 */
package app.di

import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import fields.FormField
import fields.SelectedOption
import form.FormReply
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Lead qualification as PeopleModule builds it, against the stand-in, signed in as Ada (a member of
 * Northwind at the summit): Ben's answers to Northwind's form are read back as she saved them, and a
 * scan finds her exhibitor's own form and the events where she may qualify Ben.
 */
@RunWith(RobolectricTestRunner::class)
class WellaLixRepositoryTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own Backend and replies
     * saved in one test do not carry over to the other.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val apollo = run {
        // Set before the first ApolloClients.core call so that both clients reach this backend.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        // The token is read once here; the lambda hands the same token to every later request.
        ApolloClients.core { token }
    }
    private val repository = PeopleModule.wellaLixRepository(apollo, CommunityModule.basicEventDataConverter())

    @After
    fun stop() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun savedRepliesComeBackAsTheFormsAnswers() = runBlocking {
        val before = repository.getPersonAnswers("event-summit", "user-ben")
        assertEquals("Ben", before.connectionData.personData.firstName)
        val form = before.exhibitorMembers.qualifiers.single().forms.single()

        repository.submitReplies(
            form.formId, "user-ben",
            listOf(
                FormReply("question-interest", "option-grippers"), FormReply("question-interest", "option-arms"),
                FormReply("question-next-step", "Call in May"),
            ),
            false,
        )

        val answers = repository.getPersonAnswers("event-summit", "user-ben").exhibitorMembers.qualifiers.single().forms.single().answers
        // Two replies to the same question both come back, in the order they were sent.
        assertEquals(listOf(SelectedOption("option-grippers"), SelectedOption("option-arms")), (answers[0] as FormField.MultiChoice).question.selectedOptions)
        // The single-choice field got no reply, so it reads back with nothing selected.
        assertEquals(null, (answers[1] as FormField.SingleChoice).question.selectedOption)
        assertEquals("Call in May", (answers[2] as FormField.ShortText).baseFieldWithAnswer.content)
    }

    @Test
    fun aScanFindsTheExhibitorsOwnFormAndTheEventsToQualifyIn() = runBlocking {
        val forms = repository.getQualifierForms("event-summit", "user-ben")
        val qualifier = forms.qualifiers.single()
        assertEquals("robotics-summit" to "Northwind Labs", forms.slug to qualifier.exhibitor.basic.name)
        assertEquals(true to false, qualifier.forms.single().let { it.matchesSlug to it.isTopLevel })
        assertEquals(listOf("event-summit"), repository.getQualifiedEvents("user-ben").map { it?.id })
    }
}
