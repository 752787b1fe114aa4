/*
 * Exposes a flow of live-stream subscription date updates for one stream, selected by id.
 */
package app.content.api

import kotlinx.coroutines.flow.Flow
import subscription.LiveStreamSubscriptionDateUpdate

interface StreamFlowSource {
    fun observeStream(streamId: String): Flow<LiveStreamSubscriptionDateUpdate>
}
