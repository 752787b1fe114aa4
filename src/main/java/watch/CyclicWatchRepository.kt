package watch

import app.socket.message.WatchCommand
import app.socket.message.WatchableElement
import com.dravono.apps.socket.service.RtmConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The elements of one kind that the app watches: each is watched when added and left when
 * removed, and all are watched again each time the socket is authorized anew.
 */
class CyclicWatchRepository<T : WatchableElement>(
    private val connection: RtmConnection,
    scope: CoroutineScope,
) {
    private val watched = LinkedHashSet<T>()

    init {
        connection.authorized
            .filter { it }
            .onEach { synchronized(watched) { watched.toList() }.forEach { connection.send(WatchCommand.Watch(it)) } }
            .launchIn(scope)
    }

    fun add(element: T) {
        synchronized(watched) { watched.add(element) }
        connection.send(WatchCommand.Watch(element))
    }

    fun remove(element: T) {
        synchronized(watched) { watched.remove(element) }
        connection.send(WatchCommand.Leave(element))
    }
}
