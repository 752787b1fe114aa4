/*
 * Declares the three sizes that select icon size and text style.
 */
package app.ui.buttons

enum class ButtonSize { Small, Medium, Large }
