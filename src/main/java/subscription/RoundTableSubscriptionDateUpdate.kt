/*
 * Availability window for a round table, where either bound may be null.
 */
package subscription

import java.time.ZonedDateTime

data class RoundTableSubscriptionDateUpdate(
    val roundTableId: String,
    val availableAt: ZonedDateTime?,
    val availableUntil: ZonedDateTime?,
)
