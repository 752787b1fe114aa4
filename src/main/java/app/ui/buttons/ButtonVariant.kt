/*
 * Lists the variants OutlinedButtonMedium uses for both fill colors and border.
 */
package app.ui.buttons

 enum class ButtonVariant { Default, Tonal, Danger }
