/*
 * Holds a service together with the socket state provider that goes with it.
 */
package app.socket.message

import com.dravono.apps.socket.service.SocketStateProvider

class StateServicePair<T : Any>(
    val stateProvider: SocketStateProvider,
    val service: T,
)
