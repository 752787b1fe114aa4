/*
 * Tests the user repository that UserRepoModule builds from database, session and converter parts,
 * signed in through Apollo against a local Backend. Property initializers run in declaration
 * order. The backend starts from a sample copy with one multiple-choice field added, then the base
 * URL is set and a token is fetched, and only then is the repository built on that client. Tests
 * read through the repository, sometimes write through updateEventPerson, and check custom fields
 * through CustomFieldsGenerator.
 */
package app.di

import app.eventperson.domain.UserQueryResult
import app.scancode.ScanResultModel
import backend.Backend
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_CustomFieldChoicesInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldTextInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
import jalritec.CustomField
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.PersonStatusChangeRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import exhibitor.FieldDefinition
import com.dravono.apps.feature.people.person.generators.CustomFieldsGenerator
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The user repository as UserRepoModule builds it, against the stand-in, signed in as Ada: a profile
 * comes as the kind of user it is to her, a scanned code names the user it belongs to, and her answers
 * to an event's custom fields are read back as saved.
 */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    // The sample data with a multiple-choice field among the summit's custom fields (sample.json has none).
    private val backend = Backend.start(Files.createTempFile("multiple-choice", ".json").also { copy ->
        val data = JSONObject(Files.readString(Path.of("stubs/backend/data/sample.json")))
        // first{} throws if the events array holds no event with that id.
        val events = data.getJSONArray("events")
        (0 until events.length()).map(events::getJSONObject).first { it.getString("id") == "event-summit" }
            .getJSONArray("customFieldDefinitions").put(JSONObject("""{"__typename": "Core_MultipleChoiceFieldDefinition", "id": "field-topics",
                "questionText": "Topics", "isOptional": true, "options": [{"id": "option-robots", "label": "Robots"},
                {"id": "option-sensors", "label": "Sensors"}, {"id": "option-cranes", "label": "Cranes"}]}"""))
        // The copy is written inside also, so the path handed to Backend.start already holds the
        // extra field.
        Files.writeString(copy, data.toString())
    })
    private val apollo = run {
        // Set before the first ApolloClients call below.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }
    }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The repository gets the signed-in client both wrapped in CoreApolloClient and unwrapped, so
     * its requests go out as that user.
     */
    private val users = UserRepoModule.userRepository(
        DataModule.databaseFacade(DataModule.nonPurgeableDatabase(context), DataModule.appDatabase(context)),
        StartModule.sessionManager(context), CoreApolloClient(apollo), apollo, scheduler.SchedulerProvider(),
        CommunityModule.basicEventDataConverter(), UserRepoModule.contactInfoScheduler(context), PersonStatusChangeRepository(),
    )

    @After
    fun stop() {
        // The Apollo client is closed before the backend it talks to.
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aProfileComesAsTheKindOfUserItIs() = runBlocking {
        // first() takes the flow's first emission and get() unwraps it. The cast fails the test
        // unless the signed-in user comes back as SelfUser.
        val self = users.observeUserProfile("user-ada").first().get()
        assertEquals("Ada", (self as UserQueryResult.SelfUser).selfUser.publicUser.publicPersonData.data.firstName)

        // Another user comes back as ConnectionUser, and the test expects its connection flag to
        // be set.
        val connection = users.observeUserProfile("user-ben").first().get() as UserQueryResult.ConnectionUser
        assertEquals("Ben", connection.connectionUser.publicUserData.publicPersonData.data.firstName)
        assertTrue(connection.connectionUser.publicUserData.publicPersonData.data.userInfo.isConnected)
    }

    @Test
    fun aScannedCodeNamesItsUser_andAnUnknownCodeFails() {
        // Here the scanned code is a user id, and the result must be the PublicUser2 kind naming
        // that user.
        val scanned = users.scanCode("user-ben", "event-summit", "Met at the booth", 4.0).blockingGet()
        assertEquals("user-ben", (scanned as ScanResultModel.Identified.PublicUser2).publicUser.id)

        // An unknown code still completes, with a Failure result rather than an error.
        assertTrue(users.scanCode("no-such-code", "event-summit").blockingGet() is ScanResultModel.Failure)
    }

    @Test
    fun theUsersCustomFieldAnswersInAnEventAreReadBackAsSaved() = runBlocking {
        val before = users.observeEventContents("event-summit").first()
        // Before any write, the test expects only the Role answer.
        assertEquals(listOf("Role" to "Seller"), answers(before.eventPersonFields!!.customFields))

        // blockingGet waits for the write to finish before the profile is read again.
        users.updateEventPerson(
            before.eventPersonFields!!.eventPersonId,
            listOf(Core_CustomFieldUnionInput(customFieldDefinitionId = "field-interests", text = Optional.present(Core_CustomFieldTextInput(Optional.present("Grippers"))))),
        ).blockingGet()

        val after = users.observeEventContents("event-summit").first().eventPersonFields!!.customFields
        // The new answer is listed ahead of Role, in the order the generator returns.
        assertEquals(listOf("Interests" to "Grippers", "Role" to "Seller"), answers(after))
    }

    @Test
    fun theUsersMultipleChoiceAnswerIsReadBackWithEveryChosenOption() = runBlocking {
        users.updateEventPerson(
            users.observeEventContents("event-summit").first().eventPersonFields!!.eventPersonId,
            listOf(Core_CustomFieldUnionInput(customFieldDefinitionId = "field-topics", choices = Optional.present(Core_CustomFieldChoicesInput(listOf("option-robots", "option-cranes"))))),
        ).blockingGet()

        val after = users.observeEventContents("event-summit").first().eventPersonFields!!.customFields
        // getValue(null) takes the fields with no section and throws if there are none. single()
        // requires exactly one tag field among them.
        val topics = CustomFieldsGenerator().getBasicCustomFieldsBySection(after, false).getValue(null).filterIsInstance<CustomField.TagCustomField>().single()
        // The option ids come back as their labels, in the order they were sent.
        assertEquals("Topics" to listOf("Robots", "Cranes"), topics.title to topics.values)
    }

    /** The answered fields as the profile shows them: question and answer. */
    private fun answers(fields: List<FieldDefinition>) = CustomFieldsGenerator().getBasicCustomFieldsBySection(fields, false)
        .getValue(null).map { (it as CustomField.TextCustomField).let { field -> field.title to field.text } }
}
