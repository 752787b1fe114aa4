/*
 * Runs VideoChatViewModel with a real VonageCallClient against the stub backend under Robolectric
 * and checks how it trims a large call. The test sets the base URL property, attaches the
 * communicator, starts the session and waits for a connection before any stream arrives. It then
 * feeds 50 camera streams straight into the client's listener. The view state keeps six streams
 * and 32 participant rows, while the communicator still carries all 50. The repositories the view
 * model needs are reflection proxies with fixed answers.
 */
package com.dravono.apps.feature.chat.video

import android.content.Context
import android.os.Looper
import app.call.vonage.StageType
import app.call.vonage.VonageVideoConfig
import app.presentation.ErrorMessageMapper
import backend.Backend
import call.VonageCallClient
import chat.ChannelSimpleDataConverter
import chat.ChannelUserAccountConverter
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.ChatsRepositoryImpl
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.ChatApi
import com.dravono.apps.core.data.graphql.S3UploadClient
import com.dravono.apps.core.data.repository.AuthRepository
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.ui.base.CoreDependencies
import com.opentok.android.Connection
import com.opentok.android.Stream
import fileupload.FileUploadInfoResolver
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import mapper.PaginatedLoaderFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import publicchannel.ExternalLinkInputGenerator
import publicchannel.PublicChannelConverter
import scheduler.SchedulerProvider
import session.SessionDetailsConverter
import videocall.CallRoomConverter
import vm.SessionPreferences

/** The call's layout rule: six tiles at most, then at most 31 rows and a count of the hidden ones. */
@RunWith(RobolectricTestRunner::class)
class VideoCallLayoutTest {
    /**
     * There is one stub backend per test instance, loaded from the sample data; tearDown closes it
     * and clears the base URL property so later tests don't reach a closed server.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun fiftyParticipantsShowSixTilesThirtyOneRowsAndTheHiddenCount() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val client = VonageCallClient(context, signedOut)
        val communicator = ParticipantsCommunicator()
        val config = VonageVideoConfig("room-1", "session-1", "token-1", "key-1", StageType.VIDEO_CALL, null, null, false)
        val viewModel = VideoChatViewModel(coreDependencies(), config, client, chats(), PaginatedLoaderFactory())
        viewModel.attach(communicator, "event-summit")
        viewModel.startSession()
        // session is null until startSession opens it, and streams are fed only once it has a
        // connection.
        settle { client.session?.connection != null }

        val session = client.session!!
        // Each stream has its own id and its own connection id, all of them camera streams.
        repeat(50) { client.onStreamReceived(session, Stream("stream-$it", "", Connection("connection-$it", null), Stream.StreamVideoType.StreamVideoTypeCamera, true, true)) }
        settle { viewModel.state.streams.size == 6 && viewModel.state.participants.size == 32 }

        assertEquals(6, viewModel.state.streams.size)
        assertEquals(32, viewModel.state.participants.size)
        // The 32 rows are 31 participant rows plus one HiddenParticipants row, which carries 50
        // and 37.
        assertEquals(HiddenParticipants(50, 37), viewModel.state.participants.last())
        // The communicator receives the full list of 50, so the caps apply to the view state only.
        assertEquals(50, communicator.getParticipants().blockingFirst().size)
    }

    /**
     * Idles the main looper up to 300 times with 10 ms sleeps in between, about three seconds; on
     * timeout it returns quietly, and the assertions that follow report the failure.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * getCurrentUser answers null, so the code sees no signed-in user; any other member throws
     * with its own name, which makes an unexpected call fail the test.
     */
    private val signedOut = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
        if (method.name == "getCurrentUser") null else error(method.name)
    } as AuthRepository

    private fun coreDependencies(): CoreDependencies {
        // getEventIds gives an Observable that never emits, and every other member answers null.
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

    /**
     * The repository shares the signed-out proxy, and the lambda throws if the repository ever
     * calls it.
     */
    private fun chats(): ChatsRepositoryImpl {
        val channelConverter = ChannelSimpleDataConverter()
        return ChatsRepositoryImpl(
            signedOut, ChatApi(ApolloClients.chat(null)), S3UploadClient(OkHttpClient()),
            FileUploadInfoResolver(context.contentResolver), SchedulerProvider(), { error("no core calls here") },
            CallRoomConverter(), Dispatchers.IO, PublicChannelConverter(channelConverter), ExternalLinkInputGenerator(),
            channelConverter, ChannelUserAccountConverter(), SessionDetailsConverter(),
        )
    }
}
