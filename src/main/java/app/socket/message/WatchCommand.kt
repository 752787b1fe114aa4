/*
 * Starts or stops watching a WatchableElement; both cases carry only that element.
 */
package app.socket.message

sealed class WatchCommand {

    data class Watch(
        val elementToWatch: WatchableElement,
    ) : WatchCommand()

    data class Leave(
        val elementToWatch: WatchableElement
    ) : WatchCommand()
}
