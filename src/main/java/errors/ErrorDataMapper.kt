/*
 * Converts an Apollo GraphQL Error into ErrorData. The message is copied as is, while the code and
 * validation text come from the two finders, which default to new instances.
 */
package errors

import com.apollographql.apollo.api.Error
import com.dravono.apps.core.graphql.ErrorCodeFinder
import com.dravono.apps.core.graphql.ValidationErrorMessageFinder
class ErrorDataMapper(
    private val errorCodeFinder: ErrorCodeFinder = ErrorCodeFinder(),
    private val validationErrorMessageFinder: ValidationErrorMessageFinder = ValidationErrorMessageFinder()
) {

    fun toErrorData(apiError: Error): ErrorData {
        return ErrorData(
            message = apiError.message,
            code = errorCodeFinder.find(apiError),
            validationErrorsMessage = validationErrorMessageFinder.find(apiError)
        )
    }
}
