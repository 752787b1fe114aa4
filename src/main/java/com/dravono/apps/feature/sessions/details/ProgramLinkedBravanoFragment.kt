/*
 * Shows a list of exhibitors tied to one session, with ExhibitorAdapter drawing the rows and
 * ProgramLinkedBravanoViewModel supplying the data. During creation it reads the session id and
 * context from its arguments and hands them to the view model before the base class runs. Clicks
 * open a screen through the injected IntentFactory, and bookmark toggles are forwarded to the view
 * model.
 */
package com.dravono.apps.feature.sessions.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ListFragmentViews
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import exhibitor.Exhibitor
import exhibitor.ExhibitorAdapter
import exhibitor.ListItem
import javax.inject.Inject
import app.list.ListViewModel
import app.navigation.IntentFactory

@AndroidEntryPoint
class ProgramLinkedBravanoFragment :
  HiltProgramLinkedBravanoFragment<
    ListItem, ListViewModel<ListItem>, ProgramLinkedBravanoViewModel>(),
  ExhibitorAdapter.Callbacks {

  @Inject lateinit var navigator: IntentFactory

  /**
   * This is lazy so the Bundle is parsed on first use, once the arguments are attached. Parsing
   * throws if sessionId or sessionContext is missing.
   */
  private val args by lazy { ProgramLinkedBravanoFragmentArgs.fromBundle(requireArguments()) }

  override fun createViewModel() =
    ViewModelProvider(this).get(ProgramLinkedBravanoViewModel::class.java)

  private val bravanoAdapter = ExhibitorAdapter(this)

  override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
    val root = inflater.inflate(com.dravono.feature.sessions.R.layout.fragment_my_visits_list, container, false)
    return ListFragmentViews(
      root = root,
      recyclerView = root.requireViewById<RecyclerView>(com.dravono.feature.sessions.R.id.recyclerView),
      refreshLayout = root.findViewById(com.dravono.feature.sessions.R.id.swipeRefresh),
      errorLayout = root.findViewById(com.dravono.feature.sessions.R.id.errorView),
    )
  }

  override fun getAdapter(): ExhibitorAdapter {
    return bravanoAdapter
  }

  override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
    // If the fragment is no longer attached to a context, this returns without navigating.
    val context = context ?: return
    startActivity(navigator.createBravanoIntent(context, allBravano, index))
  }

  override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
    viewModel.toggleBookmarkExhibitor(exhibitor)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The session is set before super.onCreate, so the view model already has it for any work the
    // base class does during creation.
    viewModel.setSession(args.sessionId, args.sessionContext)
    super.onCreate(savedInstanceState)
  }
}
