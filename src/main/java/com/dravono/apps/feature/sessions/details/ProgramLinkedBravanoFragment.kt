package com.dravono.apps.feature.sessions.details

import android.os.Bundle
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
    ListItem, ListViewModel<ListItem>, SessionLinkedBravanoViewModel>(),
  ExhibitorAdapter.Callbacks {

  @Inject lateinit var navigator: IntentFactory

  /**
   * Lazy, because the arguments are only read on first use, after they have been attached. Missing
   * or null arguments throw.
   */
  private val args by lazy { ProgramLinkedBravanoFragmentArgs.fromBundle(requireArguments()) }

  override fun createViewModel() =
    ViewModelProvider(this).get(SessionLinkedBravanoViewModel::class.java)

  /**
   * Built when the fragment is constructed, with this fragment as its callbacks.
   */
  private val bravanoAdapter = ExhibitorAdapter(this)

  override fun getAdapter(): ExhibitorAdapter {
    return bravanoAdapter
  }

  override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
    // A click that arrives while no context is available is dropped.
    val context = context ?: return
    startActivity(navigator.createBravanoIntent(context, allBravano, index))
  }

  override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
    viewModel.toggleBookmarkExhibitor(exhibitor)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The session is set on the view model before super.onCreate runs.
    viewModel.setSession(args.sessionId, args.sessionContext)
    super.onCreate(savedInstanceState)
  }
}
