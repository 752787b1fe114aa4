package app.survey.question

/**
 * Represents the different states the save-button can be.
 */
sealed class ButtonState {
    /** Button is in a loading state. */
    data object Loading : ButtonState()
    /** Button is visible and ready to be clicked. */
    data object Visible : ButtonState()
}
