/*
 * Pairs the description's and the message input's visibility states so one view update can set
 * both.
 */
package com.dravono.apps.feature.briledor.meet

internal data class DescriptionAndMessageViewVisibilityStates(
        val descriptionVisibilityState: DescriptionVisibilityState,
        val messageVisibilityState: MessageInputState,
)
