/*
 * Drives LoginWebViewActivity's WebViewClient directly under Robolectric. Each test points the
 * base URL at a loopback address, builds the activity from createIntent, finds its WebView by
 * walking the view tree, and calls shouldOverrideUrlLoading with a hand-made request. No backend
 * is started: the tests check only which activity is started next and whether the activity is
 * finishing. @After clears the property.
 */
package com.dravono.apps.feature.login

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.legacy.phone.SignupOnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web login's page ends on a hand-back URL: its tokens go on to the sign-up onboarding. */
@RunWith(RobolectricTestRunner::class)
class WebLoginTest {

    @After
    fun tearDown() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun theHandBackUrlOpensTheOnboardingWithItsTokens() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, "http://127.0.0.1:9")
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            LoginWebViewActivity::class.java,
            LoginWebViewActivity.createIntent(context, null, true),
        ).setup().get()
        // idle runs the work posted during setup before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // !! fails the test when the tree holds no WebView.
        val webView = webView(activity.window.decorView)!!

        val url = "http://127.0.0.1:9/login/done?access_token=access-1&refresh_token=refresh-1"
        // A true result means the client took the URL itself, and the WebView does not load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(url)))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SignupOnboardingActivity::class.java.name, next.component?.className)
        // Every extra value is collected whatever its key, so the check depends only on both
        // tokens being present.
        val extras = next.extras!!.keySet().map { next.extras!!.get(it) }
        assertTrue(extras.toString(), "access-1" in extras && "refresh-1" in extras)
    }

    @Test
    fun aBrokenIntentLinkOnThePageLeavesItOpen() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, "http://127.0.0.1:9")
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            LoginWebViewActivity::class.java,
            LoginWebViewActivity.createIntent(context, null, true),
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = webView(activity.window.decorView)!!

        // An extra with no value: Intent.parseUri refuses it.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("intent://x#Intent;S.a;end"))

        // The activity is still open after the refused link.
        assertFalse(activity.isFinishing)
    }

    /**
     * A depth-first search that returns the first WebView it finds, or null.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A minimal main-frame GET request with a gesture; only the URL varies between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
