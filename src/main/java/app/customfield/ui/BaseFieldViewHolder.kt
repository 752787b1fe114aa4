/*
 * Base view holder for custom fields that fills in the label and the disabled-info button.
 * Subclasses call bindCommon from their own bind before setting their own views.
 */
package app.customfield.ui

import android.view.View
import app.customfields2.CustomField
import app.presentation.StringIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.showToast

abstract class BaseFieldViewHolder<T : CustomField>(
    protected val views: ViewHolderViews,
    callbacks: FieldViewHolder.FieldCallbacks
) : FieldViewHolder<T>(views.root, callbacks) {

    init {
        views.disabledInfoButton.setOnClickListener {
            showToast(contextOf(), StringIds.DiabledCustomFieldInfoText)
        }
    }

    open fun bindCommon(item: T, coloring: AppColoring) {
        super.bind(item, coloring)
        views.inputLabel.text = item.title
        // The info button shows only for fields that are not editable, and tapping it shows an
        // explanatory toast.
        views.disabledInfoButton.visibility = if (!item.isEditable) View.VISIBLE else View.GONE
    }
}
