/*
 * Base for every custom-field row: keeps the root view and the callbacks that receive edited field
 * copies.
 */
package app.customfield.ui

import android.view.View
import app.customfields2.CustomField
import app.recycler.BaseViewHolder

abstract class FieldViewHolder<T : CustomField>(
        private val rootView: View,
        val callbacks: FieldCallbacks
) : BaseViewHolder<T>(rootView) {
    interface FieldCallbacks {
        fun onFieldChanged(field: CustomField)
    }
}
