/*
 * Sealed base giving each subclass a content id and a nullable availability window.
 */
package subscription

import java.time.ZonedDateTime

sealed class SubscriptionDateUpdate {

    abstract val contentId: String

    abstract val availableAt: ZonedDateTime?

    abstract val availableUntil: ZonedDateTime?
}
