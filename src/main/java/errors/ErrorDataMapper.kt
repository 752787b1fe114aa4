package errors

import com.dravono.apps.core.graphql.ErrorCodeFinder
import com.dravono.apps.core.graphql.ValidationErrorMessageFinder
import o8.ApiError

/**
 * Finders default to new instances but can be passed in to substitute them.
 */
class ErrorDataMapper(
    private val errorCodeFinder: ErrorCodeFinder = ErrorCodeFinder(),
    private val validationErrorMessageFinder: ValidationErrorMessageFinder = ValidationErrorMessageFinder()
) {

    /**
     * message is copied as is; code and validation text come from the finders.
     */
    fun toErrorData(apiError: ApiError): ErrorData {
        return ErrorData(
            message = apiError.message,
            code = errorCodeFinder.find(apiError),
            validationErrorsMessage = validationErrorMessageFinder.find(apiError)
        )
    }
}
