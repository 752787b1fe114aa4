/*
 * Turns an API redirect view into the app's RedirectViewData: the shared view fields come from the
 * injected BaseViewDataConverter, the URL passes through unchanged, and the API's view type
 * collapses to IFRAME or EXTERNAL.
 */
package eventview

import com.dravono.apps.android.coreapi.fragment.RedirectEventView
import com.dravono.apps.android.coreapi.type.Core_RedirectViewTypeEnum

class RedirectEventDataConverter(
    private val baseViewDataConverter: BaseViewDataConverter,
) {
    /** A view type the app does not know opens outside the app. */
    fun toRedirectEventViewDomainData(view: RedirectEventView): RedirectViewData =
        RedirectViewData(
            baseData = baseViewDataConverter.toBaseViewData(view.eventView),
            url = view.url,
            viewType = if (view.viewType == Core_RedirectViewTypeEnum.IFRAME) RedirectViewType.IFRAME else RedirectViewType.EXTERNAL,
        )
}
