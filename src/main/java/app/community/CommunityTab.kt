package app.community

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A tab of a community's "my visit" screen; it travels in intent extras.
 */
@Parcelize
enum class CommunityTab : Parcelable {
    SCHEDULE,
    MY_NETWORK,
    BOOKMARKED_BRAVANO,
    BOOKMARKED_PRODUCTS,
    MY_VIDEOS,
}
