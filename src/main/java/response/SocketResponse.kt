package response

/**
 * A message that the server sends on the real-time socket; uuid is the request's it answers, or
 * null for a push.
 */
interface SocketResponse {
    val uuid: String?
}
