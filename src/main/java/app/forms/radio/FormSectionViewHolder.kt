/*
 * Shows a form as a row whose answers are listed by a nested RecyclerView. The holder builds the
 * shared shell through FormViewsFactory, inflates a recycler layout into its container and wires a
 * FormReplyAdapter once in init. Each bind refreshes the shared header through FormItemBinder,
 * decides whether the open-form hint is visible, and hands the item's answers and coloring to that
 * adapter.
 */
package app.forms.radio

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.chat.core.FormStrings
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.chat.form.FormReplyAdapter
import databinding.RecyclerFormBinding
import forms.FormResult
import java.time.ZonedDateTime

internal class FormSectionViewHolder private constructor(
    private val formViews: FormViews,
    private val binding: RecyclerFormBinding,
) : BaseViewHolder<FormResult>(formViews.root) {

    private val recyclerView: RecyclerView = binding.recyclerView

    private val adapter = FormReplyAdapter()

    private val formBinder = FormItemBinder(dateTimeAgoFormatter)

    init {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun bind(item: FormResult, coloring: AppColoring) {
        super.bind(item, coloring)
        formBinder.bind(formViews, item, coloring, bindingAdapterPosition)

        formViews.infoText.setText(FormStrings.formOpenInfo)
        // Visible only for an unsubmitted form whose end time is set and still in the future; a
        // null end time hides it.
        formViews.infoText.isVisible = !item.isSubmitted && (item.endTime?.isAfter(ZonedDateTime.now()) ?: false)

        adapter.setItems(item.items)
        adapter.coloring = coloring
    }

    companion object {

        fun create(parent: ViewGroup): FormSectionViewHolder {
            val formViews = FormViewsFactory.createFormViews(parent)
            val binding = RecyclerFormBinding.inflate(parent.layoutInflater, formViews.container, true)
            return FormSectionViewHolder(formViews, binding)
        }
    }
}
