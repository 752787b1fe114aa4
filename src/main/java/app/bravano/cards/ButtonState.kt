package app.bravano.cards

/**
 * Being private, this type can be used only inside this file.
 */
private sealed class ButtonState {
    data object Hide : ButtonState()
    data class Show(val text: String, val onClicked: () -> Unit) : ButtonState()
}
