package response

/**
 * Type labels of the server's answers besides authorization and errors.
 */
enum class ResponseType(val value: String) {
    DATA("presence"),
    SUBSCRIBED("ack"),
}
