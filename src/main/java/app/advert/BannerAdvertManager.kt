package app.advert

import app.event.Advertisement
import app.event.ExhibitorAdvertisement
import app.event.RedirectAdvertisement
import app.event.WithNoRedirectUrlAdvertisementData
import com.dravono.apps.core.common.ensureHttps
import com.dravono.apps.core.data.model.ContentContext

/**
 * Chooses and returns banner advert info and the action for user clicks.
 * Caches the current advert until [refreshAdvert] picks a new one.
 */
class BannerAdvertManager(private val bannerAdvertUniquePicker: BannerAdvertFilter) {

    /**
     * Null until setBannerAdverts runs; refreshAdvert keeps the current advert while this is null
     * or empty.
     */
    private var bannerAdverts: List<Advertisement>? = null
    private var currentAdvert: Advertisement? = null
    /**
     * Impressions for the current advert only; cleared on every new pick, so the same id counts
     * again.
     */
    private val shownAdIds = mutableSetOf<String>()

    fun currentAdvertInfo(): BannerAdvertSection? {
        return currentAdvert?.let { ad ->
            BannerAdvertSection(
                adId = ad.id,
                advertUrl = ad.imageUrl,
            )
        }
    }

    /**
     * True only on the first call for an id since the last pick.
     */
    fun markShownIfNew(adId: String): Boolean {
        val isNewImpression = shownAdIds.contains(adId).not()
        shownAdIds += adId

        return isNewImpression
    }

    /**
     * No advert yet, or an advert with no redirect target, gives no action.
     */
    fun createClickAction(contentContext: ContentContext): AdAction? {
        return when (val ad = currentAdvert) {
            is RedirectAdvertisement -> AdAction.OpenUrlWithExternalApp(ad.redirectUrl.ensureHttps())
            is ExhibitorAdvertisement -> AdAction.OpenExhibitor(
                exhibitorId = ad.exhibitorId,
                contentContext = contentContext
            )

            is WithNoRedirectUrlAdvertisementData,
            null -> null
        }
    }

    /**
     * Chooses a new advert based on given params. This action is not done if this component already
     * has a cached banner, except if [forceUpdate] is true
     */
    fun refreshAdvert(viewId: String, forceUpdate: Boolean) {
        // Check if we can update the advert or get current one
        bannerAdverts
            .takeIf { currentAdvert == null || forceUpdate }
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                currentAdvert = bannerAdvertUniquePicker.takeNextAdvertisement(viewId, it)
                shownAdIds.clear()
            }
    }

    /**
     * Sets the adverts that [refreshAdvert] chooses from.
     */
    fun setBannerAdverts(newBannerAdvertisementsData: List<Advertisement>) {
        bannerAdverts = newBannerAdvertisementsData
    }
}
