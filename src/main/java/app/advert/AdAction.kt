/*
 * Describes what a banner advert click does: open a URL externally, or open an exhibitor.
 */
package app.advert

import com.dravono.apps.core.data.model.ContentContext

sealed class AdAction {

    data class OpenUrlWithExternalApp(
        val url: String
    ) : AdAction()

    data class OpenExhibitor(
        val exhibitorId: String,
        val contentContext: ContentContext
    ) : AdAction()
}
