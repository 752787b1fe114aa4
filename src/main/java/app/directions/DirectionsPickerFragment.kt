/*
 * Shows a screen for picking a start and a destination, with an avoid-stairs toggle, and passes
 * each user action to DirectionsViewModel. Text edits, focus changes, button and checkbox clicks,
 * and list taps become view-model calls. The view-model state comes back through render, which
 * writes text using the same watchers and applyWithoutTextWatcher. One-off events from
 * viewModel.events either show a snackbar or pop this fragment and hand the chosen route to the
 * host activity. ViewModelFactory builds the view model from the destination and venue ids held in
 * the fragment arguments.
 */
package app.directions

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.theme.AppColoring
import app.presentation.setCheckedIfChanged
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.TextWatcherAdapter
import com.dravono.apps.core.ui.utils.applyWithoutTextWatcher
import com.dravono.apps.core.ui.utils.focusAndShowKeyboard
import com.dravono.apps.core.ui.utils.padToWindowInsets
import com.dravono.apps.core.ui.utils.setTextIfChanged
import com.dravono.apps.core.ui.utils.showSnackBar
import com.dravono.apps.core.ui.utils.tintList
import com.dravono.apps.maps.R
import com.dravono.apps.maps.databinding.FragmentDirectionsPickerBinding
import javax.inject.Inject

class DirectionsPickerFragment : BaseFragment<DirectionsState, DirectionsViewModel>() {

    companion object {
        /**
         * These keys must match the ones read by the lazy toPlaceId and venueId properties, or
         * those reads fail in requireNotNull.
         */
        fun newInstance(
            toPlaceId: String,
            venueId: String
        ) = DirectionsPickerFragment().apply {
            val args = Bundle();
            args.putString("toPlaceId", toPlaceId)
            args.putString("venueId", venueId)
            arguments = args
        }
    }

    private var routeListener: OnRouteSelectedListener? = null

    /**
     * This is first read in ViewModelFactory.create. requireArguments throws when there are no
     * arguments, and requireNotNull throws when the key is absent, so the fragment must be built
     * through newInstance.
     */
    private val venueId by lazy {
        requireNotNull(requireArguments().getString("venueId"))
    }

    private val toPlaceId by lazy {
        requireNotNull(requireArguments().getString("toPlaceId"))
    }

    /**
     * The adapter is built with the fragment. The click lambdas read viewModel only when a row is
     * tapped, not at construction.
     */
    private val adapter = PickerAdapter(
        appColoringProvider = this,
        onLocationSelected = { viewModel.onLocationPicked(it) },
        onMyLocationSelected = { viewModel.onMyLocationPicked() },
    )

    // the list adapter is detached when the binding is released
    private var binding: FragmentDirectionsPickerBinding by viewBinding {
        it.recyclerView.adapter = null
    }

    /**
     * Each edit of the start field is forwarded to the view model. render passes this same watcher
     * to applyWithoutTextWatcher when it writes the state text back.
     */
    private val fromTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            viewModel.onFromTextChanged(s.toString())
        }
    }

    private val toTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            viewModel.onToTextChanged(s.toString())
        }
    }

    /**
     * This must be injected before createViewModel runs, because ViewModelFactory.create uses it
     * and a lateinit read throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var meetingViewModelFactory: DirectionsViewModel.Factory

    override fun render(state: DirectionsState) {
        binding.fromEditText.applyWithoutTextWatcher(fromTextWatcher) { setTextIfChanged(state.fromText) }
        binding.toEditText.applyWithoutTextWatcher(toTextWatcher) { setTextIfChanged(state.toText) }

        binding.avoidStairsCheckBox.setCheckedIfChanged(state.avoidStairs)

        // Results shows only the list and NothingFound shows only the no-result layout, while
        // Empty hides both.
        binding.recyclerView.isVisible = state.content is DirectionsContent.Results
        binding.noResultLayout.root.isVisible = state.content is DirectionsContent.NothingFound

        when (state.content) {
            DirectionsContent.Empty -> Unit
            DirectionsContent.NothingFound -> Unit
            is DirectionsContent.Results -> {
                adapter.submit(state.content.results)
                // After submit, every row is rebound, so three results replacing five redraw the
                // whole list.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)

        binding.locationButton.imageTintList = coloring.textColor.tintList

        binding.toolbar.toolbar.setTitleTextColor(coloring.textColor)

        binding.avoidStairsCheckBox.setTextColor(coloring.textColor)
    }

    /**
     * A ViewModelProvider scoped to this fragment returns a stored DirectionsViewModel if one
     * exists, so the factory runs only when none does and not again after a rotation.
     */
    override fun createViewModel(): DirectionsViewModel {
        val factory = ViewModelFactory(this, arguments, this@DirectionsPickerFragment)
        val provider = ViewModelProvider(this, factory)
        return provider[DirectionsViewModel::class.java]
    }

    private fun handleDirectionsEvent(event: DirectionsPickerEvent) {
        when (event) {
            is DirectionsPickerEvent.ShowRoute -> {
                // The fragment is popped before the listener is called. requireNotNull throws if
                // onAttach never set routeListener.
                popBackStack()
                requireNotNull(routeListener).onRouteSelected(
                    fromLocation = event.fromLocation,
                    toLocation = event.toLocation,
                    route = event.route
                )
            }
            is DirectionsPickerEvent.ShowSnackBar -> requireContext().showSnackBar(messageRes = event.messageRes)
        }
    }

    private fun popBackStack() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host activity does not implement
        // OnRouteSelectedListener, so every host must implement it.
        routeListener = requireActivity() as OnRouteSelectedListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDirectionsPickerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            recyclerView.adapter = adapter

            // These listeners act only on gaining focus, telling the view model which field is
            // active.
            fromEditText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) viewModel.onFromFocused() }
            toEditText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) viewModel.onToFocused() }
            locationButton.setOnClickListener { viewModel.onLocationButtonClicked() }

            fromEditText.addTextChangedListener(fromTextWatcher)
            toEditText.addTextChangedListener(toTextWatcher)
            // Only the first character is uppercased, so a hint of "destination" would read
            // "Destination".
            toEditText.hint = getString(R.string.directions_to_hint).replaceFirstChar { it.uppercase() }

            // toggle for avoiding stairs
            avoidStairsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onAvoidStairsChanged(isChecked)
            }

            // Tying delivery to viewLifecycleOwner stops events once the view is destroyed, and
            // each new view registers again.
            viewModel.events.observe(viewLifecycleOwner, { directionsEvent ->
                handleDirectionsEvent(directionsEvent)
            })

            toolbar.toolbar.apply {
                setTitle(R.string.directions_title)

                setNavigationIcon(R.drawable.back)

                setNavigationOnClickListener {
                    popBackStack()
                }
            }

            // select from text view
            if (savedInstanceState == null) {
                // The keyboard opens only on first creation; after recreation from saved state it
                // is not forced open.
                fromEditText.focusAndShowKeyboard()
            }

            recyclerView.padToWindowInsets()
            noResultLayout.noResultLayout.padToWindowInsets()
        }
    }

    /**
     * Connects ViewModelProvider to the injected DirectionsViewModel.Factory, taking the ids from
     * the fragment.
     */
    class ViewModelFactory(
            owner: Fragment,
            defaultArgs: Bundle?,
            private val fragment: DirectionsPickerFragment,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * key, modelClass and handle are ignored, and the result is cast unchecked to T. This
         * holds because createViewModel only asks for DirectionsViewModel.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val directionInitData = DirectionsInitData(
                toPlaceId = fragment.toPlaceId,
                venueId = fragment.venueId
            )
            return fragment.meetingViewModelFactory.create(directionInitData) as T
        }
    }
}
