package app.bravano.cards

/**
 * The location line's action: shown with its text, or hidden (ExhibitorLocationComponent).
 */
internal sealed class ButtonState {
    data object Hide : ButtonState()
    data class Show(val text: String, val onClicked: () -> Unit) : ButtonState()
}
