package com.dravono.apps.feature.chat.video

/** Where the call's session stands. */
enum class ConnectionStatus { IDLE, CONNECTING, CONNECTED, DISCONNECTED }
