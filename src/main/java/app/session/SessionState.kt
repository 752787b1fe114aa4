/*
 * Lists whether the user is logged in, logged out, or a guest.
 */
package app.session

enum class SessionState {
    LOGGED_IN,
    LOGGED_OUT,
    GUEST_MODE
}
