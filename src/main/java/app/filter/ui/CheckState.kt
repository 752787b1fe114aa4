/*
 * A check state with three values: checked, unchecked or indeterminate.
 */
package app.filter.ui

enum class CheckState {
    CHECKED,
    UNCHECKED,
    INDETERMINATE
}
