/*
 * Drives ScanActivity through Robolectric with QR code scan params against a local backend serving
 * the sample data. The base URL property is set before the activity is built, and the user signs
 * in through the activity's access repository after create() and before start(), so the screen
 * starts signed in. The test then finds the QR scanner fragment wherever it is nested, feeds it a
 * scanned code, and waits for PeopleCarouselActivity to be started.
 */
package com.dravono.apps.feature.scan.qrcode

import android.os.Looper
import androidx.fragment.app.FragmentManager
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ScanMode
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.scan.base.ScanActivity
import com.dravono.apps.feature.scan.base.ScanParams
import com.dravono.apps.feature.scan.base.ScanSource
import com.dravono.apps.feature.scan.base.ScanTarget
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The lead-scan button's screen as the main shell opens it: the QR scanner is shown, and a scanned
 * badge of another attendee, looked up on the stand-in, opens that attendee's profile.
 */
@RunWith(RobolectricTestRunner::class)
class QrCodeScanPageTest {
    /**
     * Started when JUnit creates the test instance, one per test, and closed in tearDown.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun aScannedBadgeOpensItsOwnersProfile() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // QR mode, with a target and a source that carry the same event id.
        val params = ScanParams(
            ScanMode.QR_CODE,
            ScanTarget("Robotics Summit", "event-summit"),
            ScanSource(null, "event-summit", "community-trade"),
        )
        val intent = ScanActivity.createIntent(RuntimeEnvironment.getApplication(), params)
        val controller = Robolectric.buildActivity(ScanActivity::class.java, intent).create()
        // blockingAwait holds the test until sign-in completes, so the screen starts with a
        // session.
        controller.get().accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
        val activity = controller.start().resume().visible().get()

        var scanner: QrCodeScanFragment? = null
        // return@repeat only ends the current round, so once the fragment is found the remaining
        // rounds still idle the looper and find it again.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            scanner = find(activity.supportFragmentManager)
            if (scanner != null) return@repeat
        }
        // The camera's analyzer reports the code it read.
        assertNotNull(scanner).also { scanner!!.onQrCodeScanned("user-ada") }

        // nextStartedActivity takes the intent it returns off the queue, so each round looks at a
        // later intent and drops any that are not the profile.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The camera permission's request is started too; the profile is the page it opens.
            val opened = shadowOf(activity).nextStartedActivity
            // Returning here ends the test as passed.
            if (opened?.component?.className == PeopleCarouselActivity::class.java.name) return
            Thread.sleep(10)
        }
        // Reached only when all 500 rounds pass without the profile activity being started.
        throw AssertionError("no profile opened")
    }

    /**
     * Depth-first through each fragment and its child fragment manager, returning the first
     * QrCodeScanFragment found, or null.
     */
    private fun find(manager: FragmentManager): QrCodeScanFragment? =
        manager.fragments.firstNotNullOfOrNull { it as? QrCodeScanFragment ?: find(it.childFragmentManager) }
}
