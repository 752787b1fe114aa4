/*
 * Copies the seven fields of the fetched application config into the app's stored AppConfig model,
 * one for one, without checking or rewriting any value.
 */
package appconfig

import com.dravono.apps.android.coreapi.ApplicationConfigQuery
import com.dravono.apps.core.data.model.AppConfig

/** The backend's application config as the app stores it. */
class AppConfigConverter {
    fun convert(config: ApplicationConfigQuery.ApplicationConfig): AppConfig = AppConfig(
        termsOfUseUrl = config.termsOfUseUrl,
        privacyPolicyUrl = config.privacyPolicyUrl,
        baseUrl = config.baseUrl,
        resourceCenterUrl = config.resourceCenterUrl,
        legalNoticeUrl = config.legalNoticeUrl,
        cookiePolicyUrl = config.cookiePolicyUrl,
        supportUrl = config.supportUrl,
    )
}
