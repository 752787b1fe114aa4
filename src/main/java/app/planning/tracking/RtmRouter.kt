/*
 * Picks the update flow for a content id by its delivery format. Live stream, on-demand and
 * pre-recorded content each go to their own source.
 */
package app.planning.tracking

import app.content.api.OnDemandFlowSource
import app.content.api.PreRecordedFlowSource
import app.content.api.StreamFlowSource
import session.DeliveryFormat
import subscription.SubscriptionDateUpdate
import kotlinx.coroutines.flow.Flow

class RtmRouter(
    private val liveStreamRtmRepository: StreamFlowSource,
    private val onDemandRtmRepository: OnDemandFlowSource,
    private val preRecordedRtmRepository: PreRecordedFlowSource,
) {
    /**
     * Returns null for a null format or any other DeliveryFormat value, so callers must treat null
     * as meaning there is no flow to observe.
     */
    fun flowFor(id: String, format: DeliveryFormat?): Flow<SubscriptionDateUpdate>? {
        return when (format) {
            DeliveryFormat.LIVE_STREAM -> liveStreamRtmRepository.observeStream(id)
            DeliveryFormat.ON_DEMAND -> onDemandRtmRepository.observeOnDemand(id)
            DeliveryFormat.PRE_RECORDED -> preRecordedRtmRepository.observePreRecorded(id)
            else -> null
        }
    }
}
