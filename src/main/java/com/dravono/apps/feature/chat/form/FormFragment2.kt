/*
 * Shows a refreshable list of forms for one planning id and an optional event id, and sends any
 * form the user submits from a list row to the view model. newInstance stores both ids in the
 * arguments, and onCreate reads them lazily to initialize the view model and start loading before
 * super.onCreate runs. createViews inflates the layout and hands the root, recycler and
 * swipe-refresh views to the base class. The empty and error states both toggle the same empty
 * group.
 */
package com.dravono.apps.feature.chat.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.getThemeColor
import com.dravono.apps.feature.chat.databinding.FragmentFormsBinding
import forms.FormListItem
import forms.FormSubmission
import app.list.ListViewModel
import app.list.ListFragmentViews
import app.chat.core.FormColorRes

class FormFragment2 : FormHiltFragment<FormListItem, ListViewModel<FormListItem>, FormViewModel>() {

  companion object {

    fun newInstance(planningId: String, eventId: String?) = FormFragment2().apply {
      arguments = Bundle().apply {
        putString("planning_id", planningId)
        putString("KEY_EVENT_ID", eventId)
      }
    }
  }

  /**
   * The block passed to the delegate clears the adapter from the binding's recycler view, because
   * this adapter belongs to the fragment rather than to one view hierarchy.
   */
  private var binding: FragmentFormsBinding by viewBinding {
    it.recyclerView.adapter = null
  }

  /**
   * Created once per fragment instance and reused across view recreations; row submissions are
   * routed through submitForm.
   */
  private val adapter = FormItemsAdapter { submitForm(it) }

  /**
   * The non-null assertion throws if the argument is missing; newInstance always sets it.
   */
  private val planningId: String by lazy { requireArguments().getString("planning_id")!! }

  private val eventId: String? by lazy {
    requireArguments().getString("KEY_EVENT_ID")
  }

  private fun submitForm(form: FormSubmission) {
    viewModel.submitForm(form)
  }

  override fun createViewModel(): FormViewModel {
    return ViewModelProvider(this).get(FormViewModel::class.java)
  }

  override fun getAdapter(): FormItemsAdapter {
    return adapter
  }

  override fun hideEmptyState() {
    binding.emptyGroup.visibility = View.GONE
  }

  override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
    binding = FragmentFormsBinding.inflate(inflater, container, false)
    return ListFragmentViews(
      binding.root,
      binding.recyclerView,
      binding.swipeRefresh,
      null
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Initialization must come before load so that loading uses these ids.
    viewModel.initialize(planningId, eventId)
    viewModel.load()
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val context = requireContext()
    view.setBackgroundColor(context.getThemeColor(FormColorRes.background))
    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
  }

  override fun showEmptyState() {
    binding.emptyGroup.visibility = View.VISIBLE
  }

  /**
   * No separate error view exists, so an error looks the same as an empty list.
   */
  override fun showErrorState() {
    binding.emptyGroup.visibility = View.VISIBLE
  }
}
