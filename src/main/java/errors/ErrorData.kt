/*
 * Holds an API error's message plus its optional code and validation text.
 */
package errors

data class ErrorData(
    val message: String,
    val code: String?,
    val validationErrorsMessage: String?
)
