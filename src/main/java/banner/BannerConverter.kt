/*
 * Maps a banner fragment's image and redirect URLs onto BannerData.
 */
package banner

import com.dravono.apps.android.coreapi.fragment.BannerFragment

class BannerConverter {
    fun convert(banner: BannerFragment): BannerData = BannerData(banner.imageUrl, banner.redirectUrl)
}
