// Stand-in for the Intercom support messenger (a support-chat service that can't be had here): it
// cannot open a conversation, so every request fails as the service would.
package intercom

import app.support.SupportException
import app.support.SupportHandler
import app.support.SupportRequest

class IntercomSupportHandler : SupportHandler {
    override suspend fun openSupport(eventId: String?) {
        throw SupportException.Service()
    }

    override suspend fun openSupportWithPrefilledMessage(supportRequest: SupportRequest) {
        throw SupportException.Service()
    }
}
