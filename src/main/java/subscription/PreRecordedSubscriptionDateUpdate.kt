/*
 * Date update for pre-recorded content, returning preRecordedId as the shared contentId.
 */
package subscription

import java.time.ZonedDateTime

data class PreRecordedSubscriptionDateUpdate(
    val preRecordedId: String,
    override val availableAt: ZonedDateTime?,
    override val availableUntil: ZonedDateTime?,
) : SubscriptionDateUpdate() {
    override val contentId: String get() = preRecordedId
}
