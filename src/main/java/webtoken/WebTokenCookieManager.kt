package webtoken

import android.webkit.CookieManager
import com.dravono.apps.core.data.graphql.AccessTokenProvider
import com.dravono.apps.core.data.graphql.ApiSettings
import java.util.Optional
import javax.inject.Inject

/**
 * Gives the web pages on the app's own host the signed-in user's session, as a cookie holding the
 * access token; a guest gets none.
 */
class WebTokenCookieManager @Inject constructor(
    private val tokenProvider: Optional<AccessTokenProvider>,
) {

    fun refreshToken() {
        val token = tokenProvider.orElse(null)?.accessToken()
        val cookie = if (token == null) "access_token=; Max-Age=0" else "access_token=$token; Path=/"
        with(CookieManager.getInstance()) {
            setCookie(ApiSettings.baseUrl, cookie)
            flush()
        }
    }
}
