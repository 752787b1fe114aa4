/*
 * Lists the app's languages and saves the one the user picks. A row tap calls the view model's
 * select, which posts a new state. renderContent pushes the items into the adapter and the save
 * flag into Compose state that the top bar reads. The bar's save action calls the view model's
 * save, and its languageSaved event makes this fragment restart the main activity in a fresh task.
 */
package com.dravono.apps.android.ui.me.language

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.R
import com.dravono.apps.android.ui.main.MainActivity
import components.contentInAppThemeWithManager
import language.HiltLanguageFragmentBase
import language.LanguageAdapter
import language.LanguageAppBar

/** The app's languages, reached from settings; saving one restarts the main shell in it. */
class LanguageFragment : HiltLanguageFragmentBase<LanguageViewState, LanguageViewModel>() {

    /**
     * viewModel is read only when a row is tapped, so the adapter can be created before the view
     * model exists.
     */
    private val adapter = LanguageAdapter { viewModel.select(it) }

    /**
     * This is Compose state, so the bar inside the ComposeView recomposes whenever renderContent
     * changes it.
     */
    private var showSave by mutableStateOf(false)

    override fun createViewModel(): LanguageViewModel = ViewModelProvider(this)[LanguageViewModel::class.java]

    /**
     * The layout must contain toolbarComposeView and recyclerView, or the requireViewById calls
     * below throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_requests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<ComposeView>(R.id.toolbarComposeView).setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                LanguageAppBar(showSave, { findNavController().navigateUp() }, viewModel::save)
            }
        }
        view.requireViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        viewModel.languageSaved.observe(viewLifecycleOwner) {
            // CLEAR_TASK together with NEW_TASK removes the current task's activities, so the main
            // activity starts fresh and this screen is not left behind it.
            startActivity(MainActivity.newIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun renderContent(state: LanguageViewState) {
        // The coloring is set again on every render, before the items are handed over.
        adapter.coloring = coloring
        adapter.setItems(state.items)
        showSave = state.showSave
    }
}
