package app.data.prisario

/**
 * Why the server refused an offline scan when it was synchronised; stored by name.
 */
enum class ErrorCode {
    CODE_NOT_FOUND,
    FEATURE_NOT_ALLOWED,
    USER_NOT_IN_EVENT,
}
