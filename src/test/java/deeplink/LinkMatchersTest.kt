/*
 * Checks two matchers. The supported-links matcher is built from deep-link and universal-link
 * patterns through SupportedLinksFactory, and SignupLinkMatcher takes a Context and a parsed Uri.
 */
package deeplink

import android.net.Uri
import com.dravono.apps.legacy.phone.SignupLinkMatcher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies android.net.Uri, which the second test parses.
 */
@RunWith(RobolectricTestRunner::class)
class LinkMatchersTest {

    @Test
    fun aPlaceholderStandsForOneSegmentAndAUniversalLinksDeclaredQueryIsDropped() {
        // Each brace placeholder is expected to match one path segment. The query declared on the
        // universal link is removed before its pattern is made, so a link matches with or without
        // a query.
        val matcher = SupportedLinksMatcher(
            SupportedLinksFactory(LinkQueryParamsRemover(), RegexGenerator()).createSupportedLinks(
                deepLinks = listOf("dravono://notifications/{id}"),
                universalLinks = listOf("https://{host}/event/{slug}?tab={tab}"),
            )
        )
        assertTrue(matcher.matchesUniversalLink("https://web.example/event/summit"))
        assertTrue(matcher.matchesUniversalLink("https://web.example/event/summit?tab=agenda"))
        // An extra path after the slug does not match.
        assertFalse(matcher.matchesUniversalLink("https://web.example/event/summit/person/ada"))
        // Deep links are the other list: supported, but not universal.
        assertFalse(matcher.matchesUniversalLink("dravono://notifications/1"))
        assertTrue(matcher.isSupportedLink("dravono://notifications/1"))
        // A second segment does not fit the single id placeholder.
        assertFalse(matcher.isSupportedLink("dravono://notifications/1/2"))
    }

    @Test
    fun aSignUpLinkIsOneWhosePathHoldsTheSignUpPath() {
        val context = RuntimeEnvironment.getApplication()
        val matcher = SignupLinkMatcher()
        // A signup segment counts whether it is the first segment or comes after another.
        assertTrue(matcher.isSignupLink(context, Uri.parse("https://web.example/signup?key=k&secret=s")))
        assertTrue(matcher.isSignupLink(context, Uri.parse("https://web.example/en/signup/confirm?key=k")))
        // Only the path counts: not the query, and a link without a path is none.
        assertFalse(matcher.isSignupLink(context, Uri.parse("https://web.example/login?key=k&target=/signup")))
        // A mailto URI is opaque, so it has no path that could hold signup.
        assertFalse(matcher.isSignupLink(context, Uri.parse("mailto:signup@web.example")))
    }
}
