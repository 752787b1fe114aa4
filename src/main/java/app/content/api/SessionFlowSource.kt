/*
 * Exposes a flow of subscription date updates for one session, selected by its id.
 */
package app.content.api

import kotlinx.coroutines.flow.Flow
import subscription.SessionSubscriptionDateUpdate

interface SessionFlowSource {
    fun observeSession(sessionId: String): Flow<SessionSubscriptionDateUpdate>
}
