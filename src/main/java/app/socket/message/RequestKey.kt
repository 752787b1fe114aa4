/*
 * Pairs an id with a uuid; equality and hashing use both fields.
 */
package app.socket.message

data class RequestKey(
    val id: String,
    val uuid: String,
)
