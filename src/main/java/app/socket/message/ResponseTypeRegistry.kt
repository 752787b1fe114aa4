/*
 * Builds the Moshi polymorphic factory that turns incoming socket JSON into SocketResponse
 * subtypes by its "type" field. Two labels come from ResponseType and three are literals, and each
 * label maps to one class. No default value is set, so a payload whose type matches no label fails
 * to decode.
 */
package app.socket.message

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.dravono.apps.socket.model.responses.AuthSuccessResponse
import com.dravono.apps.socket.model.responses.DataUpdateResponse
import com.dravono.apps.socket.model.responses.DatesUpdateResponse
import com.dravono.apps.socket.model.responses.ErrorResponse
import com.dravono.apps.socket.model.responses.SubscribedResponse
import response.ResponseType
import response.SocketResponse

class ResponseTypeRegistry {

    fun buildResponseTypes(): PolymorphicJsonAdapterFactory<SocketResponse> =
        PolymorphicJsonAdapterFactory.of(SocketResponse::class.java, ResponseTypeKey)
            .withSubtype(DataUpdateResponse::class.java, ResponseType.DATA.value)
            .withSubtype(SubscribedResponse::class.java, ResponseType.SUBSCRIBED.value)
            .withSubtype(AuthSuccessResponse::class.java, "authed")
            .withSubtype(DatesUpdateResponse::class.java, "dates")
            .withSubtype(ErrorResponse::class.java, "error")

    private companion object {
        const val ResponseTypeKey = "type"
    }
}
