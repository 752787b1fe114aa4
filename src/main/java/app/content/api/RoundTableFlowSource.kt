/*
 * Exposes a flow of subscription date updates for a single round table, selected by its id.
 */
package app.content.api

import kotlinx.coroutines.flow.Flow
import subscription.RoundTableSubscriptionDateUpdate

interface RoundTableFlowSource {
    fun observeRoundTable(roundTableId: String): Flow<RoundTableSubscriptionDateUpdate>
}
