/*
 * Exposes a flow of subscription date updates for one on-demand item, selected by id.
 */
package app.content.api

import kotlinx.coroutines.flow.Flow
import subscription.OnDemandSubscriptionDateUpdate

interface OnDemandFlowSource {
    fun observeOnDemand(onDemandId: String): Flow<OnDemandSubscriptionDateUpdate>
}
