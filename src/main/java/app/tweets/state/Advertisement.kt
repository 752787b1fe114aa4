package app.tweets.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The interstitial advert of an event, as the ad dialog shows it: its image, and what a tap does.
 */
sealed class Advertisement : Parcelable {
    abstract val id: String
    abstract val imageUrl: String
    abstract val eventId: String
}

/** A tap opens the exhibitor's page. */
@Parcelize
data class ExhibitorAdvertisement(
    override val id: String,
    override val imageUrl: String,
    override val eventId: String,
    val exhibitorId: String,
) : Advertisement()

/** A tap opens the link. */
@Parcelize
data class LinkAdvertisement(
    override val id: String,
    override val imageUrl: String,
    override val eventId: String,
    val url: String,
) : Advertisement()

/** Only the image, no action. */
@Parcelize
data class NoActionAdvertisement(
    override val id: String,
    override val imageUrl: String,
    override val eventId: String,
) : Advertisement()
