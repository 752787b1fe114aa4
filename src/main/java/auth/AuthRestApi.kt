package auth

import com.dravono.apps.core.data.model.general.LogoutBody
import com.dravono.apps.core.data.network.LogoutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The auth service's REST side: revoking a session's refresh token.
 */
interface AuthRestApi {

    @POST("auth/logout")
    suspend fun logout(@Body body: LogoutBody): Response<LogoutResponse>
}
