package app.di

import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.data.prisario.ErrorCode
import app.data.prisario.OfflineErrorConverter
import app.eventperson.domain.UserQueryResult
import app.scancode.AnswerItemsConverter
import app.scancode.ScanResultMapper
import backend.Backend
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.core.data.PersonStatusChangeRepository
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.model.ScanMode
import com.dravono.apps.core.data.model.event.qualification.offline.OfflineScansSynchronizationGuard
import com.dravono.apps.core.data.repository.WellaLixRepository
import com.dravono.apps.core.data.repository.sync.OfflineScansSyncAction
import com.dravono.apps.core.data.repository.sync.QualificationFormsSyncAction
import com.dravono.apps.core.data.repository.sync.SingleScanSyncAction
import com.dravono.apps.feature.scan.base.ScanActivity
import com.dravono.apps.feature.scan.base.ScanParams
import com.dravono.apps.feature.scan.base.ScanSource
import com.dravono.apps.feature.scan.base.ScanTarget
import com.dravono.apps.feature.scan.qrcode.QrCodeScanFragment
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A badge scanned offline goes to the stand-in when back online, signed in as Ada: a known code is
 * kept as synced with the connection it made; an unknown one as invalid with the server's error.
 * The app sends them when the device's network comes back; a failed or held sync keeps them.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineScanSyncTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    // Signed out until a test signs Ada in.
    private var token: String? = null
    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        ApolloClients.core { token }
    }
    private val context = RuntimeEnvironment.getApplication()
    private val database = DataModule.databaseFacade(DataModule.nonPurgeableDatabase(context), DataModule.appDatabase(context))
    private val utility = UtilityRepository(database, Dispatchers.IO)
    private val users = UserRepoModule.userRepository(
        database, StartModule.sessionManager(context), CoreApolloClient(apollo), apollo, scheduler.SchedulerProvider(),
        CommunityModule.basicEventDataConverter(), UserRepoModule.contactInfoScheduler(context), PersonStatusChangeRepository(),
    )

    // No answers are stored with these scans, so no form goes out.
    private val noForms = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WellaLixRepository::class.java)) { _, _, _ ->
        throw AssertionError("no qualification form is sent")
    } as WellaLixRepository

    private val sync = SingleScanSyncAction(
        users,
        utility,
        ScanResultMapper(OfflineErrorConverter()),
        QualificationFormsSyncAction(noForms, AnswerItemsConverter(), Dispatchers.IO),
    )

    private fun signIn() {
        token = runBlocking {
            ApolloClients.core(null).mutation(LoginWithSecretMutation("ada-key", "ada-secret")).execute()
                .dataOrThrow().loginWithSecret.authConnection.accessToken
        }
    }

    private fun scan(content: String) =
        utility.getScans().subscribeOn(Schedulers.io()).blockingGet().singleOrNull { it.content == content }

    @After
    fun stop() {
        apollo.close()
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aKnownBadgeIsSyncedAsAConnection_andAnUnknownOneIsKeptWithItsError() {
        signIn()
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

    @Test
    fun aBadgeScannedOfflineGoesToTheServerWhenTheDeviceIsBackOnline() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val online = connectivity.activeNetworkInfo
        val network = connectivity.activeNetwork!!
        val params = ScanParams(ScanMode.QR_CODE, ScanTarget("Robotics Summit", "event-summit"), ScanSource(null, "event-summit", "community-trade"))
        val controller = Robolectric.buildActivity(ScanActivity::class.java, ScanActivity.createIntent(context, params)).create()
        controller.get().accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = controller.start().resume().visible().get()
        var scanner: QrCodeScanFragment? = null
        repeat(300) { if (scanner == null) shadowOf(Looper.getMainLooper()).idle().also { scanner = find(activity.supportFragmentManager) } }
        // The camera's analyzer reads Dana's badge while the device is offline: the scan is kept here.
        scanner!!.onQrCodeScanned("user-dana")
        waitFor { scan("user-dana") != null }

        // Back online: the system tells the app's network callback (DravonoApp), which sends the scan.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        waitFor { scan("user-dana")!!.synced }
        assertEquals("user-dana", scan("user-dana")!!.connectionId)
        // The server kept the scan: Dana is now Ada's connection.
        signIn()
        assertTrue(runBlocking { users.observeUserProfile("user-dana").first().get() } is UserQueryResult.ConnectionUser)
    }

    @Test
    fun aScanWhoseSendFails_orThatIsOpen_isKeptForTheNextSync() {
        runBlocking { utility.saveQrCode("user-dana", "event-summit") }
        val guard = OfflineScansSynchronizationGuard()
        val action = OfflineScansSyncAction(utility, scheduler.SchedulerProvider(), sync, guard)

        // Signed out, the server refuses the scan: the sync fails and the scan stays unsynced.
        assertThrows(Throwable::class.java) { action.clear().blockingAwait() }
        assertFalse(scan("user-dana")!!.synced)

        // While a screen shows an offline scan, nothing goes out.
        signIn()
        guard.start()
        assertThrows(IllegalStateException::class.java) { action.clear().blockingAwait() }
        assertFalse(scan("user-dana")!!.synced)

        guard.release()
        action.clear().blockingAwait()
        assertTrue(scan("user-dana")!!.synced)
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached in time")
    }

    private fun find(manager: FragmentManager): QrCodeScanFragment? =
        manager.fragments.firstNotNullOfOrNull { it as? QrCodeScanFragment ?: find(it.childFragmentManager) }
}
