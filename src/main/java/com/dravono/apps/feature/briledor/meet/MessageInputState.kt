/*
 * Three singleton states for the message input, which a `when` over the sealed type can match
 * exhaustively.
 */
package com.dravono.apps.feature.briledor.meet

sealed class MessageInputState() {

    data object ShowAddMessageButton: MessageInputState()
    data object ExpandedInputFiled : MessageInputState()
    data object ShowMessage: MessageInputState()
}
