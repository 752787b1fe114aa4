package auth

import com.dravono.apps.core.data.model.general.LogoutBody
import com.dravono.apps.core.data.network.LogoutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The auth server's REST calls, on ApiSettings.baseUrl. */
interface AuthRestApi {
    /** Revokes the refresh token; the answer may name a web page that ends the web session too. */
    @POST("auth/logout")
    suspend fun logout(@Body body: LogoutBody): Response<LogoutResponse>
}
