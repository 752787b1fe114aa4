package app.request

import com.dravono.apps.android.coreapi.fragment.BaseRequest

/** A received connection request as the app keeps it: by its id, which accepting or refusing sends. */
class BaseRequestDataConverter {

    fun convert(baseRequest: BaseRequest): ConnectionRequest = ConnectionRequest(id = baseRequest.id)
}
