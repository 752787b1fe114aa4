/*
 * Pairs the optional action and cancel buttons; a null entry hides that button.
 */
package dialog

class ButtonConfig(
    val actionButtonDetails: ButtonDetails?,
    val cancelButtonDetails: ButtonDetails?
)
