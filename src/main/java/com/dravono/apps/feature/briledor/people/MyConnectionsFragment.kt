/*
 * Shows a list of people for a ContentContext passed in as a fragment argument. newInstance stores
 * the context in the arguments bundle, and onCreate reads it and hands it to the view model before
 * the base class's onCreate runs. When a person is clicked, the adapter reports the whole list and
 * the clicked index. The list is mapped to person items and given to the navigator, whose intent
 * then starts the next screen.
 */
package com.dravono.apps.feature.briledor.people

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.list.ListViewModel
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.feature.briledor.BrileDorNavigator
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.visitsListViews
import javax.inject.Inject
import app.people.Person2
import app.people.PersonMapper

class MyConnectionsFragment :
  PeopleFragmentHiltBase<PeopleListItem, ListViewModel<PeopleListItem>, MyConnectionsViewModel>() {
  companion object {
    private const val KEY_CONTENT_CONTEXT = "KEY_CONTENT_CONTEXT"

    fun newInstance(contentContext: ContentContext): MyConnectionsFragment {
      return MyConnectionsFragment().apply {
        arguments = createArguments(contentContext)
      }
    }

    private fun createArguments(contentContext: ContentContext): Bundle {
      return Bundle().apply {
        putParcelable(KEY_CONTENT_CONTEXT, contentContext)
      }
    }
  }

  @Inject
  lateinit var navigator: BrileDorNavigator

  override val emptyTextRes = R.string.MyConnections_EmptyState
  override val loadingTextRes = R.string.empty_state__loading__my_connections
  override val errorTextRes = R.string.empty_state__error__my_connections

  /**
   * Read lazily on first use, from the arguments that createArguments wrote under the same key.
   */
  private val contentContext: ContentContext by lazy {
    requireArguments().requireResult(KEY_CONTENT_CONTEXT) { key ->
      BundleCompat.getParcelable(this, key, ContentContext::class.java)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Set before super.onCreate so the view model has its context before the base class's onCreate
    // runs.
    viewModel.setContentContext(contentContext)
    super.onCreate(savedInstanceState)
  }

  override fun createViewModel(): MyConnectionsViewModel {
    // Uses this fragment as the ViewModelProvider owner, so the view model is kept across
    // configuration changes of this fragment.
    return ViewModelProvider(this).get(MyConnectionsViewModel::class.java)
  }

  private val peopleAdapter: PeopleListAdapter = PeopleListAdapter(::onPersonClicked)

  override fun getAdapter() = peopleAdapter

  override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    visitsListViews(inflater, container)

  /**
   * The whole clicked list is converted, not just one person. The index still points into it, so
   * the next screen gets every person and the starting position.
   */
  private fun onPersonClicked(people: List<Person2>, index: Int) {
    val context = requireContext()
    val personContext = people.map { PersonMapper.toPersonItem(it) }
    val intent = navigator.createUsersIntent(context, personContext, index)
    startActivity(intent)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.setBackgroundColor(view.context.resolveColor(R.color.brileDor_myConnections_backgroundColor))
  }
}
