package app.config

import com.dravono.apps.core.data.graphql.ApiSettings
import java.net.URI

/** Where the app's web pages are served: the same server as its API (ApiSettings). */
class AppConfig {
    val host: String
        get() = URI(ApiSettings.baseUrl).authority
}
