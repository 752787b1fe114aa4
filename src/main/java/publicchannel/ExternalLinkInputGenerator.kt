package publicchannel

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.chatapi.type.ExternalLinkInput
import com.dravono.apps.android.chatapi.type.ExternalLinkType

/** The external links by which public channels are attached to a view or a session. */
class ExternalLinkInputGenerator {

    fun view(viewId: String): ExternalLinkInput = ExternalLinkInput(ExternalLinkType.VIEW, viewId)

    fun session(sessionId: String, eventId: String?): List<ExternalLinkInput> =
        listOf(ExternalLinkInput(ExternalLinkType.SESSION, sessionId, Optional.presentIfNotNull(eventId)))
}
