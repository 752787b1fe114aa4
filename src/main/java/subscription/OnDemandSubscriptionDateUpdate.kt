/*
 * Date update for on-demand content, returning onDemandId as the shared contentId.
 */
package subscription

import java.time.ZonedDateTime

data class OnDemandSubscriptionDateUpdate(
    val onDemandId: String,
    override val availableAt: ZonedDateTime?,
    override val availableUntil: ZonedDateTime?,
) : SubscriptionDateUpdate() {
    override val contentId: String get() = onDemandId
}
