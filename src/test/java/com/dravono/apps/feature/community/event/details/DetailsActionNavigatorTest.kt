/*
 * Dispatches each EventDetailsAction through DetailsActionNavigator and checks what it opens. The
 * intent factories are reflection proxies, so each activity-opening action yields an intent whose
 * action names the factory method called; the test reads it back from the shadow activity's
 * started intents. Badge actions show fragments instead, found in the fragment manager after the
 * looper idles. The second test logs in, opens the template badge sheet and waits for its view
 * model to show a preview from the stub backend. It then asks for the PDF and reads the queued
 * DownloadManager request.
 */
package com.dravono.apps.feature.community.event.details

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.badge.BadgePreviewState
import app.navigation2.ActivityIntentFactory
import app.presentation.IntentFactory
import backend.Backend
import badges.Badge
import badges.BadgesDialog
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.ui.utils.UrlOpener
import com.dravono.apps.feature.community.badge.template.BadgeTemplateFragment
import com.dravono.apps.feature.community.badge.template.BadgeTemplateViewModel
import deeplink.SupportedLinks
import deeplink.SupportedLinksMatcher
import java.lang.reflect.Proxy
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

/** Each kind of event view opens its own screen, and the template badge sheet shows and downloads the user's badge. */
@RunWith(RobolectricTestRunner::class)
class DetailsActionNavigatorTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        // Both tests set the base URL property, so it is cleared here along with the backend.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    /** The intent factories answer with an intent named after the factory method and its arguments. */
    private inline fun <reified T> intents(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        if (method.returnType == Bundle::class.java) Bundle() else Intent(method.name).putExtra("args", args.drop(1).joinToString())
    } as T

    @Test
    fun eachViewTypeOpensItsScreen() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().start().resume().get()
        // Drops intents started while creating the activity, so nextStartedActivity returns only
        // what dispatch starts.
        shadowOf(activity).clearNextStartedActivities()
        val navigator = DetailsActionNavigator(
            intents<ActivityIntentFactory>(),
            UrlOpener(intents<IntentFactory>(), SupportedLinksMatcher(SupportedLinks(emptyList(), emptyList()))),
        )
        // Each call dispatches one action and takes the next started intent, so each assertion
        // pairs with its own dispatch.
        fun opened(action: EventDetailsAction): Intent {
            navigator.dispatch(activity, activity.supportFragmentManager, action)
            return shadowOf(activity).nextStartedActivity
        }

        // For the same planning action, live mode picks openFeedView and otherwise
        // openContentView.
        assertEquals("openFeedView", opened(EventDetailsAction.OpenPlanningScreen("v1", "e1", "Live", 1, isLiveMode = true)).action)
        assertEquals("openContentView", opened(EventDetailsAction.OpenPlanningScreen("v1", "e1", "Agenda", 1, isLiveMode = false)).action)
        // People screens open through openPlanningView.
        assertEquals("openPlanningView", opened(EventDetailsAction.OpenPeopleScreen("v2", "e1", "People", 1)).action)
        assertEquals("createNavGraphIntent", opened(EventDetailsAction.OpenBravanoScreen("v3", "e1", "Summit", "Exhibitors", 1)).action)
        assertEquals("createProductActivityIntent", opened(EventDetailsAction.OpenProductsScreen("v4", "e1", null, "Products", 1)).action)
        // The chat room's page takes the event's name, the title, the color and the view, in that order.
        val chat = opened(EventDetailsAction.OpenChatRoomScreen("v5", "Summit", "Chat", 7))
        // intents() drops the first argument, so the joined string begins at the event's name.
        assertEquals("createEventPageIntent" to "Summit, Chat, 7, v5", chat.action to chat.getStringExtra("args"))
        val visit = opened(EventDetailsAction.OpenMyVisitScreen(BrileDorConfig(listOf(MyVisitTabType.SCHEDULE)), "e1", color = 1))
        // The config prints by its toString, followed by its one tab and then the color.
        assertEquals("createBrileDorIntent" to "e1, BrileDorConfig(tabs=[SCHEDULE]), SCHEDULE, 1", visit.action to visit.getStringExtra("args"))
        assertEquals("createWebViewIntent", opened(EventDetailsAction.ExternalOrWebScreen.WithWebView("https://x.test", "Site", true, "e1", app.web.WebViewLoadingCacheMode.WITH_NETWORK_ONLY, false)).action)
        val browser = opened(EventDetailsAction.ExternalOrWebScreen.WithExternalApp("https://x.test/page"))
        // With empty SupportedLinks lists, UrlOpener hands this URL out as a plain ACTION_VIEW
        // intent that carries it as data.
        assertEquals(Intent.ACTION_VIEW to "https://x.test/page", browser.action to browser.dataString)

        navigator.dispatch(activity, activity.supportFragmentManager, EventDetailsAction.ShowBadge("Summit", listOf(Badge("S-1", "https://x.test/1.png", "VIP"))))
        navigator.dispatch(activity, activity.supportFragmentManager, EventDetailsAction.ShowExportTemplateBadgeScreen("Print", "e1", "v6"))
        // Both badge actions show fragments; idling the looper commits them, and they appear in
        // dispatch order.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.fragments.map { it::class }
        assertEquals(listOf(BadgesDialog::class, BadgeTemplateFragment::class), shown)
    }

    @Test
    fun theTemplateBadgeSheetShowsTheUsersBadgeAndDownloadsItsPdf() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(SessionExpiredActivity::class.java).create().start().resume().get()
        // Logs in as Ada, so the sheet's badge comes from her data on the stub backend.
        activity.accessRepository.loginWithKeys("ada-key", "ada-secret").blockingAwait()
        val navigator = DetailsActionNavigator(intents<ActivityIntentFactory>(), UrlOpener(intents<IntentFactory>(), SupportedLinksMatcher(SupportedLinks(emptyList(), emptyList()))))

        navigator.dispatch(activity, activity.supportFragmentManager, EventDetailsAction.ShowExportTemplateBadgeScreen("Print my badge", "event-summit", "view-summit-print-badge"))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.single() as BadgeTemplateFragment
        // ViewModelProvider on the sheet returns the instance kept in the fragment's own store,
        // which is the one the sheet drives.
        val viewModel = ViewModelProvider(sheet)[BadgeTemplateViewModel::class.java]
        // Both waits below share one ten-second deadline.
        val deadline = System.currentTimeMillis() + 10_000
        // Advances the main looper 50 ms at a time while the state still hides the preview.
        while (viewModel.state.value == BadgePreviewState.HidePreview && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val preview = viewModel.state.value
        // The assertion message is the state's text, so a failure shows what came instead.
        assertTrue(preview.toString(), preview is BadgePreviewState.ShowBadgePreview)
        preview as BadgePreviewState.ShowBadgePreview
        // The preview points at a file served by the stub backend.
        assertTrue(preview.badgePreviewUrl.startsWith(backend.baseUrl + "/files/"))
        // The view lets its users print their badge.
        assertTrue(preview.showBadgeDownloadButton)

        viewModel.downloadPdf()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Waits for downloadPdf to queue a request with the system DownloadManager.
        while (downloads.requestCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val request = shadowOf(downloads.getRequest(0))
        assertTrue(request.uri.toString().endsWith(".pdf"))
        // The request's title is the one passed in the action.
        assertEquals("Print my badge", request.title.toString())
    }
}
