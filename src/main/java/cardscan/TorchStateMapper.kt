/*
 * Maps the torch flag to the number the fragment sets as flash mode.
 */
package cardscan

object TorchStateMapper {
    /**
     * 1 when enabled, 2 otherwise.
     */
    fun torchIconIndex(enabled: Boolean): Int = if (enabled) 1 else 2
}
