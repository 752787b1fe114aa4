/*
 * Maps an event advertisement fragment to one of three advertisement kinds, choosing the kind by
 * which sub-fragment is present.
 */
package app.event

import com.dravono.apps.android.coreapi.fragment.EventAdvertisementFragment

class AdvertisementConverter {
    fun convert(fragment: EventAdvertisementFragment): Advertisement? {
        val exhibitorAd = fragment.eventAdvertisementWithExhibitorFragment
        val redirectAd = fragment.eventAdvertisementWithRedirectUrlFragment
        val noRedirectAd = fragment.eventAdvertisementWithRedirectUrlNoneFragment
        // The checks run in order: exhibitor, then redirect, then no redirect. If several
        // sub-fragments are set, the first one wins. If none is set, the result is null.
        return when {
            exhibitorAd != null -> ExhibitorAdvertisement(exhibitorAd.id, exhibitorAd.mobileImageUrl, exhibitorAd.exhibitor.id)
            redirectAd != null -> RedirectAdvertisement(redirectAd.id, redirectAd.mobileImageUrl, redirectAd.redirectUrl)
            noRedirectAd != null -> WithNoRedirectUrlAdvertisementData(noRedirectAd.id, noRedirectAd.mobileImageUrl)
            else -> null
        }
    }
}
