/*
 * Date update for a live stream, returning streamId as the shared contentId.
 */
package subscription

import java.time.ZonedDateTime

data class LiveStreamSubscriptionDateUpdate(
    val streamId: String,
    override val availableAt: ZonedDateTime?,
    override val availableUntil: ZonedDateTime?,
) : SubscriptionDateUpdate() {
    override val contentId: String get() = streamId
}
