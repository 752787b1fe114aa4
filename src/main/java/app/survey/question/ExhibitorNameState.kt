/*
 * Either hides the exhibitor name or carries the name to show.
 */
package app.survey.question

sealed class ExhibitorNameState {
    data object Hide : ExhibitorNameState()
    data class Show(val exhibitorName: String) : ExhibitorNameState()
}
