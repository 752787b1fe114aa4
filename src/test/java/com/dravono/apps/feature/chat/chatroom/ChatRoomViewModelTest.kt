/*
 * Builds ChatsRepositoryImpl by hand against a local backend, with an access token from a direct
 * GraphQL login. Tests use it to check which account ChatRoomViewModel adopts for a channel, and
 * that sendFileMessage rejects a file that is too large. The AuthRepository proxy answers only
 * getCurrentUser and observeCurrentUser and throws on any other method. The EventRepository proxy
 * answers getEventIds and returns null for everything else. Each test sets the base URL before
 * building anything, and tearDown closes the backend and clears the property.
 */
package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import android.os.Looper
import app.chat.core.AccountStore
import app.presentation.ErrorMessageMapper
import backend.Backend
import chat.ChannelSimpleDataConverter
import chat.ChannelUserAccountConverter
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.data.SessionManager
import vm.SessionPreferences
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.ChatApi
import com.dravono.apps.core.data.graphql.S3UploadClient
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.data.model.SelfUser
import exceptions.UploadSizeException
import fileupload.FileUploadInfoResolver
import androidx.core.content.FileProvider
import java.io.File
import java.io.RandomAccessFile
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import participant.ParticipantConverter
import publicchannel.ExternalLinkInputGenerator
import publicchannel.PublicChannelConverter
import scheduler.SchedulerProvider
import session.SessionDetailsConverter
import videocall.CallRoomConverter

/**
 * Opening a channel room: the room acts as the user's account that owns the channel (an exhibitor they belong to).
 * A file larger than the upload slot allows fails before it is read or posted.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomViewModelTest {
    /**
     * A new backend for each test instance.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aChannelOfTheUsersExhibitorIsOpenedAsTheExhibitorAndItsMessagesGoAsIt() {
        // Set before repository() or the view model builds any client.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val chats = repository()
        // AccountStore starts from the signed-in user; setUserAccount below is what moves it to
        // the channel's owning account.
        val accounts = AccountStore(signedInAsAda, chats)
        val mode = ChatRoomMode.Channel("channel-northwind-ben", false, false, null, false)
        val viewModel = ChatRoomViewModel(coreDependencies(), mode, accounts, chats, ParticipantConverter())

        // setUserAccount works asynchronously. The loop runs up to 300 passes, idling the main
        // looper each time and sleeping 10 ms. return@repeat only skips the sleep of the current
        // pass.
        viewModel.setUserAccount()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.chatRoomContent == ChatRoomLoadState.CHANNEL_CONTENT) return@repeat
            Thread.sleep(10)
        }

        assertEquals(ChatRoomLoadState.CHANNEL_CONTENT, viewModel.state.chatRoomContent)
        // The store now holds the exhibitor's account instead of user-ada.
        assertEquals("exhibitor-northwind", accounts.getAccount()?.id)
        // Sending through the same repository shows the account switch also governs outgoing
        // messages; the sender is read from the server's returned fragment.
        val sent = chats.sendTextMessage("channel-northwind-ben", "Welcome to our booth", emptyList())
            .blockingGet().sendMessage.messageFragment
        assertEquals("exhibitor-northwind", sent.sender?.userFragment?.id)
    }

    @Test
    fun aFileOverTheUploadSlotsLimitIsRefusedBeforeItIsRead() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        // One byte more than the stand-in's slots take (10 MB).
        val file = File(app.cacheDir, "images/booth-video.mp4").apply {
            parentFile!!.mkdirs()
            // setLength makes the file 10 × 1024 × 1024 + 1 = 10 485 761 bytes without writing its
            // contents.
            RandomAccessFile(this, "rw").use { it.setLength(10L * 1024 * 1024 + 1) }
        }
        val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)

        // test().await() blocks until the Rx stream terminates; the error must be
        // UploadSizeException and must report exactly the file's length.
        repository().sendFileMessage("channel-ada-ben", uri).test().await()
            .assertError { it is UploadSizeException && it.size == 10L * 1024 * 1024 + 1 }
    }

    /**
     * The user the AuthRepository proxy returns from getCurrentUser.
     */
    private val ada = SelfUser("user-ada", "Ada", "Lovelace", emptyList(), false, null, null, null, intercomUserHash = null)

    /** The room reads only who is signed in from AuthRepository. */
    private val signedInAsAda = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "getCurrentUser" -> ada
            "observeCurrentUser" -> Observable.never<SelfUser>()
            else -> error(method.name)
        }
    } as AuthRepository

    /**
     * Assembles CoreDependencies from a SessionManager over private shared preferences named
     * session, the EventRepository proxy, the app's error mapper and a SchedulerProvider.
     */
    private fun coreDependencies(): CoreDependencies {
        val context = RuntimeEnvironment.getApplication()
        // getEventIds returns Observable.never, so subscribers wait without a value or an error;
        // every other method returns null.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, method, _ ->
            if (method.name == "getEventIds") Observable.never<Any>() else null
        } as EventRepository
        return CoreDependencies(
            SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
            events,
            ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
            SchedulerProvider(),
        )
    }

    /** The repository as ChatModule builds it, for Ada signed in on the stand-in. */
    private fun repository(): ChatsRepositoryImpl {
        // A single converter instance is passed both to PublicChannelConverter and to the
        // repository itself.
        val channelConverter = ChannelSimpleDataConverter()
        // Arguments are positional. The lambda in the core-calls slot throws, so any path that
        // reaches it fails the test. Each repository() call logs in again through signIn().
        return ChatsRepositoryImpl(
            signedInAsAda,
            ChatApi(ApolloClients.chat(signIn())),
            S3UploadClient(OkHttpClient()),
            FileUploadInfoResolver(RuntimeEnvironment.getApplication().contentResolver),
            SchedulerProvider(),
            { error("no core calls here") },
            CallRoomConverter(),
            Dispatchers.IO,
            PublicChannelConverter(channelConverter),
            ExternalLinkInputGenerator(),
            channelConverter,
            ChannelUserAccountConverter(),
            SessionDetailsConverter(),
        )
    }

    private fun signIn(): AccessTokenProvider {
        // The backslash escapes stop Kotlin from reading the GraphQL variables as string
        // templates.
        val login = "mutation(\$key: String!, \$secret: String!) { Core_loginWithSecret(key: \$key, secret: \$secret) { authConnection { accessToken } } }"
        val body = JSONObject(mapOf("query" to login, "variables" to mapOf("key" to "ada-key", "secret" to "ada-secret")))
        val request = Request.Builder().url("${backend.baseUrl}/graphql").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        // Reads data.Core_loginWithSecret.authConnection.accessToken from the response; a missing
        // key throws JSONException, and use closes the response.
        val token = OkHttpClient().newCall(request).execute().use {
            JSONObject(it.body.string()).getJSONObject("data").getJSONObject("Core_loginWithSecret")
                .getJSONObject("authConnection").getString("accessToken")
        }
        // The provider always returns this one token; it is never refreshed for the repository's
        // lifetime.
        return AccessTokenProvider { token }
    }
}
