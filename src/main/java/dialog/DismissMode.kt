/*
 * Chooses whether a shown sheet closes itself after a delay or waits.
 */
package dialog

sealed class DismissMode {

    class DelayedDismiss(val dismissDelayTimeInMillis: Long) : DismissMode()
    object ManualDismiss : DismissMode()
}
