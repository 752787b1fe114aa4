/*
 * Chooses a chat bubble's corner radii, in dp, from its direction and its place in a run of
 * messages. Corners that face a neighbouring bubble on the sender's side shrink to 3, while the
 * other corners stay at 8.
 */
package app.chat.bubble

import com.dravono.apps.core.common.CornerRadii
import chatmodel.BubblePosition

class BubbleMarginsProvider {
    /**
     * Incoming bubbles tighten corners on the left side: TOP only bottomLeft, BOTTOM only topLeft,
     * MIDDLE both, and SINGLE none.
     */
    private fun incomingMargins(position: BubblePosition): CornerRadii =
        when (position) {
            BubblePosition.SINGLE ->
                CornerRadii(
                    8f,
                )
            BubblePosition.TOP ->
                CornerRadii(
                    8f,
                    bottomLeft = 3f,
                )
            BubblePosition.MIDDLE ->
                CornerRadii(
                    topLeft = 3f,
                    topRight = 8f,
                    bottomRight = 8f,
                    bottomLeft = 3f,
                )
            BubblePosition.BOTTOM ->
                CornerRadii(
                    8f,
                    topLeft = 3f,
                )
        }

    /**
     * Mirrors the incoming case on the right side, so an outgoing MIDDLE bubble gets 3 on topRight
     * and bottomRight and 8 on both left corners.
     */
    private fun outgoingMargins(position: BubblePosition): CornerRadii =
        when (position) {
            BubblePosition.SINGLE ->
                CornerRadii(
                    8f,
                )
            BubblePosition.TOP ->
                CornerRadii(
                    8f,
                    bottomRight = 3f,
                )
            BubblePosition.MIDDLE ->
                CornerRadii(
                    topLeft = 8f,
                    topRight = 3f,
                    bottomRight = 3f,
                    bottomLeft = 8f,
                )
            BubblePosition.BOTTOM ->
                CornerRadii(
                    8f,
                    topRight = 3f,
                )
        }

    /**
     * Picks the table by direction: for example, incoming TOP yields 3 at bottomLeft, and outgoing
     * TOP yields 3 at bottomRight.
     */
    fun getMargins(
        incoming: Boolean,
        position: BubblePosition,
    ): CornerRadii =
        if (incoming) {
            incomingMargins(position)
        } else {
            outgoingMargins(position)
        }

    private companion object
}
