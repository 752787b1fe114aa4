/*
 * A Robolectric test that runs the export dialog against a local stub backend. It points the API
 * at the stub, logs in, taps the calendar export button, then checks the DownloadManager request
 * and that the dialog has closed.
 */
package app.briledor

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import android.widget.Button
import app.briledor.export.ExportBrileDorFragment
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.briledor.R
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Exporting "my visit" to the calendar downloads the agenda file that the server makes of it. */
@RunWith(RobolectricTestRunner::class)
class ExportBrileDorTest {
    /**
     * Starts when the test instance is created, serving the data in sample.json.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        // Cleared so that later tests fall back to the default API URL.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun exportToTheCalendarDownloadsTheAgendaFile() {
        // Set before the activity is built and logs in, so those calls reach the stub.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().start().resume().get()
        // blockingAwait holds the test until login completes.
        activity.accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()

        val dialog = ExportBrileDorFragment.newInstance("event-summit")
        dialog.show(activity.supportFragmentManager, null)
        // Runs the pending main-looper work so the dialog's view exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<Button>(R.id.exportCalendarButton)!!.performClick()

        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The export finishes asynchronously. This polls for up to 10 s, advancing the looper 50
        // ms at a time, until a download is queued.
        val deadline = System.currentTimeMillis() + 10_000
        while (downloads.requestCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val request = shadowOf(downloads.getRequest(0))
        assertTrue(request.uri.toString().startsWith(backend.baseUrl + "/files/"))
        assertEquals("My visit to Robotics Summit", request.title.toString())
        // Passes if the dialog is being removed or is no longer showing.
        assertTrue(dialog.isRemoving || dialog.dialog?.isShowing != true)
    }
}
