/*
 * The two states a submit button can show: regular or loading.
 */
package app.community

enum class SubmitButtonState {
    REGULAR,
    LOADING
}
