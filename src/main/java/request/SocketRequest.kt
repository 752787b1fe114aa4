package request

/**
 * A message that the app sends on the real-time socket; the registry writes its type label.
 */
interface SocketRequest<P> {
    val uuid: String
    val payload: P
}
