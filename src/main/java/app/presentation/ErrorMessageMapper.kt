/*
 * Turns any throwable into a message string for the user. getErrorMessage first reports Android
 * and JDBC SQL exceptions. It then asks the GraphQL error checker to classify the failure: an
 * unknown network error gives the server error string, an HTTP error maps by status code, and
 * anything else is matched by exception type. Host lookup failures and timeouts also give the
 * server error string. Whenever no specific message is found, the generic error string is
 * returned.
 */
package app.presentation

import android.database.SQLException
import app.errors.SizeLimitException
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.common.SqlExceptionReporter
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.graphql.NetworkErrorType
import io.reactivex.rxjava3.exceptions.CompositeException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ErrorMessageMapper(
    private val stringResourceProvider: StringResourceProvider,
    private val networkExceptionValidator: GraphQlErrorChecker
) {

    private companion object {
        private val HTTP_SERVER_ERROR_RANGE = 500..599
    }


    /**
     * Divides by one million and keeps one decimal, so 2_500_000 gives "2.5MB"; the decimal
     * separator follows the default locale.
     */
    private fun Int.getSizeInMB() = "${"%.1f".format(this / 1_000_000f)}MB"

    /**
     * An empty composite yields null; otherwise its first inner exception goes through the whole
     * mapping again, including SQL reporting.
     */
    private fun messageFromCompositeException(compositeException: CompositeException) =
        compositeException.exceptions.firstOrNull()?.let { getErrorMessage(it) }

    private fun formatSizeInMb(throwable: SizeLimitException) =
        stringResourceProvider.getFormattedString(
            StringIds.SIZE_IN_MB,
            arrayOf(throwable.size.getSizeInMB())
        )

    private fun messageFromGraphQlError(graphQlException: GraphQlException) =
        graphQlException.errors.firstOrNull()?.message

    /**
     * For example, 503 falls in 500..599 and gives the server error, while 400 yields null and so
     * ends as the generic message.
     */
    private fun resIdForHttpCode(httpCode: Int) = when (httpCode) {
        401 -> StringIds.ERROR_UNAUTHORIZED
        404 -> StringIds.ERROR_NOT_FOUND
        in HTTP_SERVER_ERROR_RANGE -> StringIds.ERROR_SERVER
        else -> null
    }

    private fun messageForHttpCode(httpCode: Int) =
        resIdForHttpCode(httpCode)?.let { getString(it) }

    private fun getString(resId: Int) = stringResourceProvider.getString(resId)

    private fun messageForThrowable(throwable: Throwable) = when (throwable) {
        is UnknownHostException, is SocketTimeoutException -> getNetworkErrorMessage()
        is GraphQlException -> messageFromGraphQlError(throwable)
        is CompositeException -> messageFromCompositeException(throwable)
        is SizeLimitException -> formatSizeInMb(throwable)
        else -> null
    }

    private fun logSqlException(throwable: Throwable) {
        if (throwable is SQLException || throwable is java.sql.SQLException) {
            SqlExceptionReporter.report(throwable)
        }
    }

    fun getErrorMessage(throwable: Throwable): String {
        logSqlException(throwable)
        return when (val error = networkExceptionValidator.check(throwable)) {
            NetworkErrorType.Unknown -> getNetworkErrorMessage()
            is NetworkErrorType.Http -> messageForHttpCode(error.code)
            else -> messageForThrowable(throwable)
        } ?: getString(StringIds.ERROR_GENERIC)
    }

    fun getNetworkErrorMessage(): String = getString(StringIds.ERROR_SERVER)

    /** Why a change can't be saved while the device is offline. */
    fun getOfflineMessage(): String = getString(StringIds.offlineMessage)
}
