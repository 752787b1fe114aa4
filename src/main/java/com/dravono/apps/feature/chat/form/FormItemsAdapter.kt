/*
 * Renders four kinds of form list rows: a loading placeholder, a single-select form, a checkbox
 * group and a result section. getItemViewType maps each item subtype to a number from 0 to 3, and
 * onCreateViewHolder builds the matching holder for that number. onBindViewHolder casts the holder
 * on the assumption that both mappings agree, so changing one number without the other causes a
 * ClassCastException. Only the single-select and checkbox holders receive the submission callback.
 */
package com.dravono.apps.feature.chat.form

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.feature.chat.databinding.LoadingBinding
import app.forms.radio.CheckboxListViewHolder
import app.forms.radio.FormSectionViewHolder
import app.forms.radio.RadioChoiceViewHolder
import forms.CheckboxGroupItem
import forms.FormListItem
import forms.FormResult
import forms.FormSubmission
import forms.Placeholder
import forms.SingleSelectForm
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder

class FormItemsAdapter(
  private val onSubmitForm: (FormSubmission) -> Unit
) : BaseListAdapter<FormListItem, RecyclerView.ViewHolder>() {

  override fun getItemViewType(position: Int): Int {
    // The when has no else branch, so it compiles only while these four cases cover every
    // FormListItem subtype.
    return when (items[position]) {
      is Placeholder -> 0
      is SingleSelectForm -> 1
      is CheckboxGroupItem -> 2
      is FormResult -> 3
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    val item = items[position]
    val coloring = coloring
    when (item) {
      is Placeholder -> (holder as ShimmerViewHolder).showShimmer()
      is SingleSelectForm -> (holder as RadioChoiceViewHolder).bind(item, coloring)
      is CheckboxGroupItem -> (holder as CheckboxListViewHolder).bind(item, coloring)
      is FormResult -> (holder as FormSectionViewHolder).bind(item, coloring)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    // Any number outside 0 to 3 throws here.
    return when (viewType) {
      0 -> {
        val binding = LoadingBinding.inflate(parent.layoutInflater, parent, false)
        ShimmerViewHolder(binding.root, binding.shimmer, binding.separator)
      }
      1 -> RadioChoiceViewHolder.create(parent, onSubmitForm)
      2 -> CheckboxListViewHolder.create(parent, onSubmitForm)
      // Result rows get no submit callback.
      3 -> FormSectionViewHolder.create(parent)
      else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }
  }
}
