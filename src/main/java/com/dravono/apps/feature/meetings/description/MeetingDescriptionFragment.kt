/*
 * Hosts a screen for editing a meeting's description, drawn with Compose inside a fragment view.
 * The view model is built from the navigation arguments through an injected factory, and its state
 * LiveData drives the composable. Edits and save clicks go back to the view model as callbacks.
 * Once the state reports a successful save, the fragment shows a toast and leaves the screen.
 */
package com.dravono.apps.feature.meetings.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.databinding.ContentComposeViewBinding
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import components.contentInAppThemeWithManager
import javax.inject.Inject

class MeetingDescriptionFragment :
    MeetingDescriptionFragmentBase<MeetingDescriptionViewState, MeetingDescriptionViewModel>() {

    override fun createViewModel(): MeetingDescriptionViewModel {
        // The saved-state handle is not passed on, so the view model gets only the meeting id,
        // event id and initial description from the navigation arguments. The injected factory
        // must be set before this runs, or the lateinit access throws.
        val factory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                return this@MeetingDescriptionFragment.factory
                    .create(MeetingDescriptionInitData(args.meetingId, args.eventId, args.description)) as T
            }
        }
        return ViewModelProvider(this, factory)[MeetingDescriptionViewModel::class.java]
    }

    @Inject
    lateinit var factory: MeetingDescriptionViewModel.Factory

    /**
     * Parsed once on first use; requireArguments throws if the fragment was created without an
     * arguments bundle.
     */
    private val args by lazy {
        MeetingDescriptionFragmentArgs.fromBundle(requireArguments())
    }

    override fun renderContent(state: MeetingDescriptionViewState) {
        // Do nothing
    }

    private var binding: ContentComposeViewBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContentComposeViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Ties the composition to the view lifecycle, so it is disposed when the view is
            // destroyed, for example when the fragment goes onto the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                // Nothing is drawn until the LiveData emits its first value.
                val stateLiveData = viewModel.stateLiveData.observeAsState().value ?: return@setContent
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    // The effect is keyed on the flag, so the toast and navigateUp run once when
                    // it turns true, not on every recomposition.
                    LaunchedEffect(stateLiveData.isDescriptionSavedSuccessFully) {
                        if (stateLiveData.isDescriptionSavedSuccessFully) {
                            this@MeetingDescriptionFragment.context?.let { showToast(it, BrileDorStyleIds.styleIdSmallS) }
                            findNavController().navigateUp()
                        }
                    }
                    MeetingDescriptionContentComponent(
                        stateLiveData.isLoading,
                        stateLiveData.description,
                        args.eventId,
                        stateLiveData.saveButtonEnabled,
                        viewModel::onDescriptionChanged,
                        onNavigateUp = {
                            findNavController().navigateUp()
                        },
                        onSaveButtonClicked = viewModel::onSaveDescriptionClicked
                    )
                }
            }
        }
    }

}
