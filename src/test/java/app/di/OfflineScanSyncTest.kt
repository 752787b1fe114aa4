package app.di

import app.data.prisario.ErrorCode
import app.data.prisario.OfflineErrorConverter
import app.scancode.AnswerItemsConverter
import app.scancode.ScanResultMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.PersonStatusChangeRepository
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.repository.WellaLixRepository
import com.dravono.apps.core.data.repository.sync.QualificationFormsSyncAction
import com.dravono.apps.core.data.repository.sync.SingleScanSyncAction
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A badge scanned offline goes to the stand-in when back online, signed in as Ada: a known code is
 * kept as synced with the connection it made; an unknown one as invalid with the server's error.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineScanSyncTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
        ApolloClients.core { token }
    }
    private val context = RuntimeEnvironment.getApplication()
    private val database = DataModule.databaseFacade(DataModule.nonPurgeableDatabase(context), DataModule.appDatabase(context))
    private val utility = UtilityRepository(database, Dispatchers.IO)

    // No answers are stored with these scans, so no form goes out.
    private val noForms = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WellaLixRepository::class.java)) { _, _, _ ->
        throw AssertionError("no qualification form is sent")
    } as WellaLixRepository

    private val sync = SingleScanSyncAction(
        UserRepoModule.userRepository(
            database, StartModule.sessionManager(context), CoreApolloClient(apollo), apollo, scheduler.SchedulerProvider(),
            CommunityModule.basicEventDataConverter(), UserRepoModule.contactInfoScheduler(context), PersonStatusChangeRepository(),
        ),
        utility,
        ScanResultMapper(OfflineErrorConverter()),
        QualificationFormsSyncAction(noForms, AnswerItemsConverter(), Dispatchers.IO),
    )

    @After
    fun stop() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aKnownBadgeIsSyncedAsAConnection_andAnUnknownOneIsKeptWithItsError() {
        val badge = runBlocking { utility.saveQrCode("user-ben", "event-summit") }
        val unknown = runBlocking { utility.saveQrCode("no-such-code", "event-summit") }

        // Off the main thread, as the sync of the offline scans runs.
        sync.sync(badge).subscribeOn(Schedulers.io()).blockingAwait()
        sync.sync(unknown).subscribeOn(Schedulers.io()).blockingAwait()

        val scans = utility.getScans().subscribeOn(Schedulers.io()).blockingGet().associateBy { it.content }
        with(scans.getValue("user-ben")) {
            assertTrue(synced)
            assertEquals("user-ben", connectionId)
        }
        with(scans.getValue("no-such-code")) {
            assertFalse(synced)
            assertFalse(isValid)
            assertEquals(ErrorCode.CODE_NOT_FOUND, errorCode)
        }
    }
}
