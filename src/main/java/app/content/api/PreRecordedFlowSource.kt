/*
 * Exposes a flow of subscription date updates for one pre-recorded item, selected by its id.
 */
package app.content.api

import kotlinx.coroutines.flow.Flow
import subscription.PreRecordedSubscriptionDateUpdate

interface PreRecordedFlowSource {
    fun observePreRecorded(preRecordedId: String): Flow<PreRecordedSubscriptionDateUpdate>
}
