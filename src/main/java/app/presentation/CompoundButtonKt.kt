/*
 * Assigns a compound button's checked state only when it differs from the current one.
 */
package app.presentation

import android.widget.CompoundButton

fun CompoundButton.setCheckedIfChanged(checked: Boolean) {
    if (this.isChecked != checked) {
        this.isChecked = checked
    } 
}
