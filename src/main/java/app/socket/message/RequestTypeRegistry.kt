/*
 * Builds the Moshi polymorphic adapter factory for outgoing socket requests, keyed on a "type"
 * JSON field. Every PrimaryRequestType and SecondaryRequestType entry is registered from its class
 * and label. Three fixed subtypes are then chained on for auth, subscribe and unsubscribe.
 */
package app.socket.message

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.dravono.apps.socket.model.requests.AuthRequest
import com.dravono.apps.socket.model.requests.SubscribeRequest
import com.dravono.apps.socket.model.requests.UnsubscribeRequest
import request.PrimaryRequestType
import request.SecondaryRequestType
import request.SocketRequest

class RequestTypeRegistry {

    fun buildRequestTypes(): PolymorphicJsonAdapterFactory<SocketRequest<*>> =
        PolymorphicJsonAdapterFactory.of<SocketRequest<*>>(SocketRequest::class.java, RequestTypeKey)
            .let { factory ->
                // withSubtype returns a new factory, so each registration builds on the previous one
                var registry = factory
                // Each entry supplies the class through type and the label through value. If a
                // label appears twice, whether in these entries or in the fixed ones, withSubtype
                // throws.
                PrimaryRequestType.entries.forEach { registry = registry.withSubtype(it.type, it.value) }
                SecondaryRequestType.entries.forEach { registry = registry.withSubtype(it.type, it.value) }
                registry
            }
            .withSubtype(AuthRequest::class.java, "auth")
            .withSubtype(SubscribeRequest::class.java, "subscribe")
            .withSubtype(UnsubscribeRequest::class.java, "unsubscribe")

    private companion object {
        const val RequestTypeKey = "type"
    }
}
