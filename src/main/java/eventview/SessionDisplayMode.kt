/*
 * Domain display modes for session views, mapped from the API enum.
 */
package eventview

enum class SessionDisplayMode {
    LIST,
    LIVE,
    GRID
}
