/*
 * Holds an optional primary and secondary button action; either may be null.
 */
package app.meetings.ui

data class Actions(
    val primaryAction: ButtonAction.PrimaryAction? = null,
    val secondaryAction: ButtonAction.SecondaryAction? = null,
)
