/*
 * Inflates the base form layout and copies its views into a FormViews bundle, so holders work with
 * those views without touching the binding type.
 */
package app.forms.radio

import android.view.ViewGroup
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.BaseFormBinding

internal object FormViewsFactory {

    fun createFormViews(parent: ViewGroup): FormViews {
        // Not attached to parent, since a RecyclerView adds item views itself.
        val binding = BaseFormBinding.inflate(parent.layoutInflater, parent, false)
        return with(binding) {
            FormViews(
                root = root,
                separator = separator,
                title = title,
                agoText = agoText,
                details = details,
                submitButton = submitButton,
                infoText = infoText,
                loader = loader,
                container = container,
            )
        }
    }
}
