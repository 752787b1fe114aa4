package com.dravono.apps.feature.chat.chatroom

/** Makes a `when` over a sealed type a checked expression, so a new case fails the build. */
fun Any?.checkExhaustive() = Unit
