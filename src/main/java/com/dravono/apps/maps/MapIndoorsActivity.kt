/*
 * Shows an indoor venue map on a Mapbox map view driven by a QuadaRix MapControl, and turns the
 * MapViewModel's states and one-off effects into camera moves, floor changes, route drawing,
 * search results and a bottom sheet. onCreate builds the views, checks the map key and then either
 * asks for location permission or creates the map control. Once the control exists, configureMap
 * wires its listeners and asks the view model to load the venue. render draws every state, but
 * subscribes to the effect and positioning streams only after a control exists, and then only
 * once. The position provider is restarted on resume, stopped on pause, and detached from QuadaRix
 * and dropped on destroy, while mapControl, mapInsets and routeRenderer are shared fields that
 * several of these paths read and replace.
 */
package com.dravono.apps.maps

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.isGone
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.theme.AppColoring
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding4.appcompat.SearchViewQueryTextEvent
import com.jakewharton.rxbinding4.appcompat.queryTextChangeEvents
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.quadarix.core.MPApiKeyValidator
import com.quadarix.core.MPBuilding
import com.quadarix.core.MPCollisionHandling
import com.quadarix.core.MPDirectionsLabel
import com.quadarix.core.MPDirectionsRenderer
import com.quadarix.core.MPFeatureType
import com.quadarix.core.MPLocation
import com.quadarix.core.MPRoute
import com.quadarix.core.MPSelectionBehavior
import com.quadarix.core.MapControl
import com.quadarix.core.QuadaRix
import com.quadarix.core.errors.MIError
import com.quadarix.core.models.MPCameraEvent
import com.quadarix.core.models.MPCameraEventListener
import com.quadarix.core.models.MPLatLngBounds
import com.quadarix.mapbox.MPMapConfig
import com.quadarix.mapbox.converters.toCoordinateBounds
import com.quadarix.mapbox.converters.toPoint
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.ActivityViewBindingDelegate
import com.dravono.apps.core.ui.base.permissionrequest.Permission
import com.dravono.apps.core.ui.base.permissionrequest.PermissionInfoDialog
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.utils.BottomSheetStateCallback
import com.dravono.apps.core.ui.utils.applyInsetMargins
import com.dravono.apps.core.ui.utils.areLocationPermissionsGranted
import com.dravono.apps.core.ui.utils.hideKeyboard
import com.dravono.apps.core.ui.utils.padAll
import com.dravono.apps.core.ui.utils.padToWindowInsets
import com.dravono.apps.core.ui.utils.setToolbarSubtitle
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.utils.systemBarsAndCaptionInsets
import com.dravono.apps.maps.compose.FlowMode
import com.dravono.apps.maps.compose.PrivilegesFlowComposeView as PositioningFlowView
import com.dravono.apps.maps.databinding.ActivityMapsBinding
import com.dravono.apps.maps.positioning.PositioningProvider as MapPositionProvider
import com.dravono.apps.maps.positioning.PositioningProviderFactory as MapPositioningProviderFactory
import details.PartialDetailsBinder
import app.directions.DirectionsPickerFragment
import app.directions.PointWithName
import app.directions.OnRouteSelectedListener as RouteSelectionListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import locationbutton.LocationButtonIcons
import locationproviders.BroadcastObserver
import locationproviders.ProvidersChangedHandler
import maplisteners.ApiKeyValidationListener
import maplisteners.FloorUpdateListenerAdapter
import maplisteners.MapControlLifecycleObserver
import maplisteners.VenueChangedListener
import mapparams.MapParameters
import menus.ActionExpandListener
import am.PositionSource
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import app.maps.parameters.MapFocus
import javax.inject.Inject

/**
 * Tag for looking up an existing permission dialog. A dialog restored together with the activity
 * is found by this tag and dismissed before a new one is shown.
 */
private const val PERMISSION_INFO_DIALOG_TAG = "PERMISSION_INFO_DIALOG_TAG"
/**
 * Intent extra key. createIntent writes MapParameters under it, and the mapParameters getter reads
 * it back and fails when it is absent.
 */
private const val MAP_PARAMETERS = "mapParameters"

/**
 * Also serves as the RouteSelectionListener handed to BottomSheetController, so a route chosen in
 * the sheet reaches viewModel.startRoute through onRouteSelected.
 */
class MapIndoorsActivity : BaseMapActivity<ProgramInitData, MapViewModel>(), RouteSelectionListener {

    private val binding by ActivityViewBindingDelegate(this, ActivityMapsBinding::inflate)

    override fun getToolbar(): Toolbar = binding.appBarIncluded.toolbarIncluded.toolbarView

    /**
     * The base class colours the navigation bar only while navigationEnabled is true.
     */
    override fun shouldSetNavigationBarColor() = navigationEnabled

    /**
     * Replaced on every positioning event in applyPositionUpdate. It is null before the first
     * event and after stopPositionProvider.
     */
    private var positionProvider: MapPositionProvider? = null

    private var navigationEnabled = false
    /**
     * Controls whether the search menu item is visible. It is changed only through
     * setShowSearchBar, so the menu is rebound only when the value really changes.
     */
    private var showSearchBar = false
    /**
     * Set in onCreateOptionsMenu and null until the menu exists. refreshSearchMenu does nothing
     * before then, and onOptionsItemSelected requires it.
     */
    private var menuAndSearch: MenuAndSearch? = null
    /**
     * Assigned in onCreate before any callback or controller reads it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var sheetController: BottomSheetController? = null
    /**
     * The positioning flow overlay. At most one is attached, because showFlow removes the previous
     * one first.
     */
    private var flowView: PositioningFlowView? = null

    /**
     * Null until the coroutine in createAndInitMapControl finishes, and again after
     * resetMapControl. Every map-dependent path checks it for null or receives the control as a
     * parameter.
     */
    private var mapControl: MapControl? = null
    /**
     * The latest system bar and caption insets. Map padding is applied only once both this field
     * and mapControl are set, and whichever of the two is set second triggers applyMapPadding.
     */
    private var mapInsets: Insets? = null
    /**
     * Pairs the renderer with the route it draws, so updateDirections can tell whether the route
     * in a new state differs from the one on screen.
     */
    private var routeRenderer: RenderedRoute? = null

    @Inject
    lateinit var mapViewModelFactory: MapViewModel.Factory
    @Inject
    lateinit var navigator: MapNavigator
    @Inject
    lateinit var mapPositioningProviderFactory: MapPositioningProviderFactory
    @Inject
    lateinit var mapDependencies: MapDependencies

    private var active: Boolean = false
    /**
     * Guards observeViewModel so that the effect and positioning observers are added only once,
     * even though both render and configureMap call it.
     */
    private var mapControlInitialized: Boolean = false
    /**
     * Created in configureMap and released in onDestroy.
     */
    private var venueChangedListener: VenueChangedListener? = null
    /**
     * Subscription to the search view's query text. A new one is made each time the search action
     * is selected, and cancelSearch disposes it.
     */
    private var searchDisposable: Disposable? = null

    /**
     * A tap on a search result passes that location to the view model.
     */
    private val searchResultsAdapter = SearchResultsAdapter(this) { location ->
        viewModel.selectLocation(location)
    }

    /**
     * Called by the BroadcastObserver registered in onCreate whenever the system reports that
     * location providers have changed.
     */
    private val locationChangeHandler = ProvidersChangedHandler { viewModel.onLocationRefresh() }

    /**
     * The step buttons only notify the view model. The route renderer itself is moved in
     * handleMapEffect on the NextStep and PreviousStep effects.
     */
    private val directionsController = DirectionsController(
        onPreviousStep = { viewModel.previousStep() },
        onNextStep = { viewModel.nextStep() },
    )

    /**
     * Fires on every sheet state change. Only a change to the hidden state resets the view model.
     */
    private val bottomSheetCallback = BottomSheetStateCallback { _, newState ->
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            viewModel.resetState()
        }
    }

    /**
     * Only camera moves that the user starts by gesture reach the view model; all other camera
     * events are ignored.
     */
    private val cameraEventListener = MPCameraEventListener { event ->
        if (event == MPCameraEvent.MOVE_STARTED_GESTURE) {
            viewModel.onResume()
        }
    }

    /**
     * Invoked through ApiKeyValidationListener when the key check started in onCreate reports an
     * error.
     */
    private val apiKeyErrorHandler: (MIError) -> Unit = { viewModel.showLoading() }

    // Ignores floor updates while a location is being selected programmatically
    private var floorChangeEnabled = true

    /**
     * Receives floor updates from the map control. They are forwarded to the view model only while
     * floorChangeEnabled is true, which runWithoutFloorChange turns off during a programmatic
     * selection.
     */
    private val floorSelectedHandler: (MPBuilding, Int) -> Unit = { _, floor ->
        if (floorChangeEnabled) {
            viewModel.setSelectedFloor(floor)
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. The result is not checked, so the map control is created whether
     * the permission was granted or denied.
     */
    private val registerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            createAndInitMapControl()
        }

    /**
     * Builds the view model through a saved-state factory held by ViewModelProvider. create runs
     * only when no MapViewModel exists yet for this activity, so later calls return the same
     * instance.
     */
    override fun createViewModel(): MapViewModel {
        return ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, null) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    // The init data comes from the intent's MapParameters. A focused location
                    // becomes PositionSource.Single with its id; without one, the program name
                    // becomes PositionSource.Named.
                    val mapInitData = with(mapParameters) {
                        BaseProfileFragment(
                            venueId = venueId,
                            eventId = program.eventId.orEmpty(),
                            venueName = program.title,
                            positioningSource = when (val focus = program.focusedLocation) {
                                is MapFocus.MapFocusedLocation -> PositionSource.Single(focus.locationId)
                                // When there is neither a focused location nor a program name, the
                                // positioning source is null.
                                null -> program.name?.let { PositionSource.Named(it) }
                            },
                            positionProvider = null,
                        )
                    }
                    // The cast is unchecked, but this provider is only ever asked for
                    // MapViewModel.
                    @Suppress("UNCHECKED_CAST")
                    return mapViewModelFactory.create(mapInitData) as T
                }
            },
        )[MapViewModel::class.java]
    }

    /**
     * The state is drawn on every emission. The effect observers are attached only once a map
     * control exists; before that, configureMap attaches them when the control arrives.
     */
    override fun render(state: ProgramInitData) {
        renderState(state)
        mapControl?.let {
            observeViewModel(it)
        }
    }

    /**
     * The secondary colour tints every primary action button and the map preview renderer.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        val colorStateList = ColorStateList.valueOf(coloring.secondaryColor)
        binding.placeDetailsIncluded.actionsIncluded.primaryButton.backgroundTintList = colorStateList
        binding.placeDetailsIncluded.mapPreview.renderer.setColoring(coloring)
        binding.emptySearchIncluded.actionButton.backgroundTintList = colorStateList
        binding.locationInfoIncluded.footerIncluded.actionButton.backgroundTintList = colorStateList
    }

    override fun onRouteSelected(
        fromLocation: PointWithName,
        toLocation: PointWithName,
        route: MPRoute,
    ) {
        // Called by BottomSheetController through routeSelectionListener.
        viewModel.startRoute(fromLocation, toLocation, route)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the window is set up edge to edge before any
        // content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Turning off the enforced contrast keeps the system from drawing its own scrim behind the
        // navigation bar.
        window.isNavigationBarContrastEnforced = false

        setupViews()

        viewModel.onClose()

        // The SDK is initialised with the key from the intent before the key is validated and
        // before any map control is created.
        initQuadaRix(application, mapParameters.mapKey)

        // The check reports back asynchronously; on an error, apiKeyErrorHandler tells the view
        // model to show loading.
        MPApiKeyValidator.checkAPIKeyValidity(
            mapParameters.mapKey,
            ApiKeyValidationListener(apiKeyErrorHandler),
        )
        // While this callback is enabled it takes back presses in place of the default finish. The
        // activity is closed instead by the navigationEvents observer below.
        onBackPressedDispatcher.addCallback {
            viewModel.onMapScreenShown()
        }

        // Any navigation event, whatever its value, closes the activity.
        viewModel.navigationEvents.observe(this) {
            finish()
        }
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetView)
        binding.bottomSheetView.apply {
            // The rounded outline, together with clipToOutline, clips the sheet's content to its
            // corner radius.
            outlineProvider = RoundedOutlineFactory()
                .create(resources.getDimensionPixelSize(R.dimen.bottom_sheet_corner_radius))
            clipToOutline = true
        }

        // The state is set before the callback is added, so this initial hide does not reach
        // bottomSheetCallback and does not call resetState.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        PartialDetailsBinder(this).bind(binding.detailsSheetIncluded.partialDetailsIncluded)
        // Sheet actions go straight to view model methods, and a picked route comes back to this
        // activity as RouteSelectionListener.
        sheetController = BottomSheetController(
            bottomSheetBehavior = bottomSheetBehavior,
            context = this,
            onSeeMorePressed = viewModel::onSeeMorePressed,
            onDirectionsSelected = viewModel::onDirectionsSelected,
            onRefetchPlaceSelected = viewModel::onRefetchPlaceSelected,
            routeSelectionListener = this,
        )

        // Lifecycle-bound receiver for the platform broadcast that is sent when location providers
        // change.
        lifecycle.addObserver(
            BroadcastObserver(
                this,
                locationChangeHandler,
                "android.location.PROVIDERS_CHANGED",
            ),
        )

        // Both branches end in createAndInitMapControl: the dialog calls it after its flow
        // completes or after the system permission request returns.
        if (!areLocationPermissionsGranted(this)) {
            showPermissionInfoDialog()
        } else {
            createAndInitMapControl()
        }

        // Runs last, once every view that it pads exists.
        setupInsets()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.maps_activity_menu, menu)
        // Throws if the inflated menu has no search item.
        val item = menu.findItem(R.id.action_search)!!
        val searchView = item.actionView as SearchView
        val menuAndSearch = MenuAndSearch(item, searchView)
        bindSearchMenu(menuAndSearch)
        // Stored so that refreshSearchMenu can rebind it when showSearchBar changes.
        // invalidateOptionsMenu replaces it through this method.
        this.menuAndSearch = menuAndSearch
        return true
    }

    override fun onDestroy() {
        // Detaches the provider from QuadaRix before stopping it, and does this before
        // super.onDestroy.
        stopPositionProvider()
        super.onDestroy()
        // Runs after the provider has been stopped: it cancels search, clears the drawn route,
        // releases the venue listener and detaches this activity's listeners from the control.
        active = false
        cancelSearch()
        clearDirections()
        venueChangedListener?.release()
        venueChangedListener = null
        resetMapControl()
    }

    /**
     * Each time the search action is selected, the previous subscription is cancelled and a new
     * one is made. With the 500 ms debounce, typing quickly and then pausing sends only the text
     * present at the pause.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_search) {
            cancelSearch()
            searchDisposable = requireNotNull(menuAndSearch).searchView
                .queryTextChangeEvents()
                .debounce(500, TimeUnit.MILLISECONDS)
                // The debounce ends on a worker thread; the view model's state is set on the main one.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = ::onQueryEvent)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the provider but keeps it, so onResume can initialise the same provider again.
        positionProvider?.stop()
    }
    override fun onResume() {
        super.onResume()
        viewModel.refreshLocation()
        // Does nothing until a positioning event has created a provider.
        startMapPositionProvider()
    }

    /**
     * Handles one-off effects from the view model. Every effect needs the control, which
     * observeViewModel captured when it subscribed.
     */
    private fun handleMapEffect(effect: MeetingParticipant2, mapControl: MapControl) {
        val mapbox = binding.mapView.mapboxMap
        when (effect) {
            is MeetingParticipant2.FocusBounds -> {
                // cameraForCoordinates needs the view's final size. If layout is still pending,
                // the camera is set on the next layout pass instead.
                if (binding.mapView.isLaidOut && !binding.mapView.isLayoutRequested) {
                    // The bounds are reduced to their north-east and south-west corners and padded
                    // equally on all four sides by map_bounds_padding.
                    mapbox.setCamera(
                        mapbox.cameraForCoordinates(
                            coordinates = effect.bounds.toCoordinateBounds()
                                .let { listOf(it.northeast, it.southwest) },
                            camera = CameraOptions.Builder().build(),
                            coordinatesPadding = resources
                                .getDimension(R.dimen.map_bounds_padding)
                                .toDouble()
                                .let { EdgeInsets(it, it, it, it) },
                            maxZoom = null,
                            offset = null,
                        ),
                    )
                } else {
                    binding.mapView.addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int,
                            ) {
                                // Removed first, so that later layout passes do not move the
                                // camera again.
                                v.removeOnLayoutChangeListener(this)
                                mapbox.setCamera(
                                    mapbox.cameraForCoordinates(
                                        coordinates = effect.bounds.toCoordinateBounds()
                                            .let { listOf(it.northeast, it.southwest) },
                                        camera = CameraOptions.Builder().build(),
                                        coordinatesPadding = resources
                                            .getDimension(R.dimen.map_bounds_padding)
                                            .toDouble()
                                            .let { EdgeInsets(it, it, it, it) },
                                        maxZoom = null,
                                        offset = null,
                                    ),
                                )
                            }
                        },
                    )
                }
            }
            is MeetingParticipant2.FocusLocation -> {
                // Selects the location without moving the camera or changing floor, and floor
                // updates that arrive during the selection are ignored. goTo then moves the camera
                // to the location separately.
                runWithoutFloorChange {
                    mapControl.selectLocation(
                        effect.location,
                        MPSelectionBehavior.Builder()
                            .setMoveCamera(false)
                            .setAllowFloorChange(false)
                            .setZoomToFit(false)
                            .setShowInfoWindow(true)
                            .build(),
                    )
                }
                mapControl.goTo(effect.location)
            }
            MeetingParticipant2.ClearSelection -> {
                // invalidateOptionsMenu rebuilds the menu, which runs onCreateOptionsMenu again
                // and replaces menuAndSearch with a freshly bound item.
                cancelSearch()
                invalidateOptionsMenu()
            }
            is MeetingParticipant2.ShowExhibitor -> {
                openExhibitorInEvent(
                    exhibitorId = effect.exhibitorId,
                    eventId = effect.eventId,
                )
            }
            is MeetingParticipant2.OpenPlaceDetails -> showFragment(effect)
            MeetingParticipant2.NextStep -> {
                // Throws if no route is rendered. After the leg changes, the map floor follows the
                // floor of the newly selected leg.
                val renderer = requireNotNull(routeRenderer).renderer
                renderer.nextLeg()
                mapControl.selectFloor(renderer.selectedLegFloorIndex)
            }
            MeetingParticipant2.PreviousStep -> {
                val renderer = requireNotNull(routeRenderer).renderer
                renderer.previousLeg()
                mapControl.selectFloor(renderer.selectedLegFloorIndex)
            }
            is MeetingParticipant2.FocusPoint -> {
                // Centres the camera on the point at a fixed zoom of 19.5, then switches to the
                // point's floor.
                mapbox.setCamera(
                    CameraOptions.Builder()
                        .zoom(19.5)
                        .center(effect.latLng.toPoint())
                        .build(),
                )
                mapControl.selectFloor(effect.floorIndex)
            }
            is MeetingParticipant2.ShowError -> {
                showToast(effect.message)
            }
        }
    }

    private fun showFragment(effect: MeetingParticipant2.OpenPlaceDetails) {
        // Adds the picker over map_frame on the back stack, so that back removes it again.
        val trans = supportFragmentManager.beginTransaction()
        trans.add(
            R.id.map_frame,
            DirectionsPickerFragment.newInstance(
                effect.placeId,
                effect.venueId,
            ),
        )
        trans.addToBackStack(null)
        trans.commit()
    }

    private fun updateDirections(routeController: RouteState?, mapControl: MapControl) {
        // The directions panel is visible exactly when the state has a route.
        binding.directionsIncluded.root.visibility = if (routeController == null) View.GONE else View.VISIBLE
        if (routeController != null) {
            // The renderer is rebuilt only when the route differs by equals. A new step on the
            // same route only rebinds the panel, and the renderer's leg is moved by the NextStep
            // and PreviousStep effects.
            if (routeRenderer?.route != routeController.route) {
                clearDirections()
                startDirections(routeController.route, routeController.stepIndex, mapControl)
            }
            directionsController.bind(binding.directionsIncluded, routeController, coloring)
        } else {
            clearDirections()
        }
    }

    private fun updateSearchState(searchState: MapUiState) {
        // Idle hides the whole results container. Results shows the list, and Empty hides the list
        // and shows the no-result view.
        binding.recyclerView.visibility = if (searchState is MapUiState.Results) View.VISIBLE else View.GONE

        binding.searchResultsContainer.visibility = if (searchState is MapUiState.Idle) View.GONE else View.VISIBLE

        when (searchState) {
            MapUiState.Idle -> {
                // Hides everything
            }
            MapUiState.Empty -> {
                binding.recyclerView.visibility = View.GONE
                binding.noResultIncluded.root.visibility = View.VISIBLE
            }
            is MapUiState.Results -> {
                binding.noResultIncluded.root.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                searchResultsAdapter.setItems(searchState.results)
                // Redraws the whole list, because setItems replaces all items at once.
                searchResultsAdapter.notifyDataSetChanged()
            }

        }

    }

    private fun startMapPositionProvider() {
        // Runs in lifecycleScope, so it is cancelled together with the activity. It does nothing
        // while positionProvider is null.
        lifecycleScope.launch {
            positionProvider?.initialize()
        }
    }

    private fun stopPositionProvider() {
        // Detaches the provider from QuadaRix first, then stops it, then drops the reference. The
        // order means QuadaRix never holds a provider that has already been stopped.
        QuadaRix.setPositionProvider(null)
        positionProvider?.stop()
        positionProvider = null
    }

    private fun applyPositionUpdate(event: PositioningEvent, mapControl: MapControl) {
        // Each positioning event creates a fresh provider and registers it with QuadaRix before
        // the user position is shown.
        stopPositionProvider()
        positionProvider = mapPositioningProviderFactory.createProvider(event.positioningConfig)
            .also { QuadaRix.setPositionProvider(it.positionProvider) }
        // The user position is shown only once a provider is registered, and the positioning flow
        // overlay is then shown for this event.
        mapControl.showUserPosition(true)
        showFlow(event.userInteraction)
    }

    private fun updateLocationButton(buttonState: EventInfo) {
        // The button is hidden only for EventInfo.Hidden. The click listener is set again on every
        // render.
        binding.locationButton.isGone = buttonState is EventInfo.Hidden
        binding.locationButton.setOnClickListener { viewModel.onLocateMeClicked() }

        // The icon and tint change only when LocationButtonIcons has a mapping for the state;
        // otherwise the previous icon stays.
        LocationButtonIcons.forState(buttonState)?.let {
            binding.locationButton.setImageResource(it.iconRes)
            binding.locationButton.supportImageTintList = getColorStateList(it.tintRes)
        }
    }

    private fun setShowSearchBar(newShowSearchBarState: Boolean) {
        if (showSearchBar != newShowSearchBarState) {
            showSearchBar = newShowSearchBarState
            refreshSearchMenu()
        }
    }

    private fun renderState(state: ProgramInitData) {
        when (state) {
            // Closed shows the loading view, while Loading and NoVenue show different error
            // messages.
            ProgramInitData.Closed -> {
                showLoadingState()
            }

            ProgramInitData.Loading -> {
                showError(R.string.map_loading_error)
            }

            ProgramInitData.NoVenue -> {
                showError(R.string.map_not_available)
            }

            is ProgramInitData.Loaded -> {
                binding.appBarIncluded.toolbarIncluded.toolbarView.title = state.title
                binding.messageContainer.visibility = View.GONE
                // The search menu item is offered only when indoor maps are available.
                setShowSearchBar(state.indoorAvailable)

                // When location permission is needed, the camera goes to the default zoom and the
                // view model's location state is cleared.
                if (state.locationPermissionNeeded) {
                    moveToDefaultZoom(binding.mapView.mapboxMap)
                }

                // The map-specific parts run only once a control exists. configureMap renders the
                // current state again when the control arrives, so these parts are not lost.
                mapControl?.also { map ->
                    applyMapState(
                        state = state,
                        mapboxMap = binding.mapView.mapboxMap,
                        mapControl = map,
                    )
                    updateDirections(
                        routeController = state.route,
                        mapControl = map,
                    )
                }

                sheetController?.render(binding, state.placeDetails)
                updateSearchState(state.searchResults)
                updateLocationButton(state.locationButton)
            }
        }

    }

    /**
     * Hides the floor selector when the building has fewer than two floors. For example, a
     * building with 1 floor gives 1 < 2, so the selector is hidden, and no building counts as 0
     * floors.
     */
    private fun updateFloorSelector(currentBuilding: MPBuilding?) {
        mapControl?.hideFloorSelector(
            (currentBuilding?.getFloorCount() ?: 0) < 2,
        )
    }

    private fun setupViews() {
        // Installs compat insets dispatch on the root, so that child insets listeners receive
        // insets the same way on every API level.
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        setupToolbar(mapParameters)

        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.recyclerView.adapter = searchResultsAdapter
    }

    private fun onQueryEvent(event: SearchViewQueryTextEvent) {
        // Submitting also hides the keyboard. Every debounced event, submitted or not, runs a
        // search with the current text.
        if (event.isSubmitted) {
            binding.root.hideKeyboard()
        }
        viewModel.search(query = event.queryText.toString())
    }

    private fun refreshSearchMenu() {
        menuAndSearch?.let(::bindSearchMenu)
    }

    private fun showFlow(userInteraction: Boolean) {
        // The previous overlay is removed first, so only one flow overlay is ever on screen.
        removeFlowView()
        flowView = binding.root.run {
            PositioningFlowView(
                context = context,
            ).also { composeView ->
                composeView.coloringManager.value = appColoringManager
                // With userInteraction the overlay runs in the UserInteraction mode; otherwise it
                // runs in Default mode.
                composeView.flowMode.value = if (userInteraction) {
                    FlowMode.UserInteraction
                } else {
                    FlowMode.Default
                }
                composeView.onFlowFinished = {
                    onFlowFinished(it)
                }
                addView(composeView)
            }
        }
    }

    private fun onFlowFinished(isActivationFlow: Boolean) {
        // The provider is initialised again only after an activation flow. In every case the
        // overlay is removed afterwards.
        if (isActivationFlow) {
            startMapPositionProvider()
        }
        removeFlowView()
    }

    private fun removeFlowView() {
        (flowView?.parent as? ViewGroup)?.removeView(flowView)
        flowView = null
    }

    private fun applySelectedFloor(selectedFloor: Int?, mapControl: MapControl) {
        // A null floor means no floor is requested. A floor is selected only when it differs from
        // the current one, which avoids a redundant floor update.
        if (selectedFloor != null) {
            val currentFloorIndex = mapControl.currentFloorIndex
            if (selectedFloor != currentFloorIndex) {
                mapControl.selectFloor(selectedFloor)
            }
        }
    }

    /**
     * Route steps are 1-based and renderer legs are 0-based. Leg i becomes selectStep(i + 1), and
     * step n becomes selectLegIndex(n - 1); for example, step 1 selects leg 0.
     */
    private fun startDirections(route: MPRoute, currentStep: Int, mapControl: MapControl) {
        val renderer = MPDirectionsRenderer(mapControl).also { renderer ->
            renderer.setOnLegSelectedListener { index ->
                viewModel.selectStep(index + 1)
            }
        }

        // Mixes 10% of the secondary colour into white. With pure red as the secondary colour,
        // this gives roughly RGB (255, 230, 230).
        val backgroundColor = ColorUtils.blendARGB(
            Color.WHITE,
            coloring.secondaryColor,
            0.1f,
        )

        val label = MPDirectionsLabel.Builder()
            .setTextColor(Color.BLACK)
            .setLabelColor(backgroundColor)
            .setTextEnabled(true)
            .build();

        // The route is set before the leg is selected, because leg indices refer to that route.
        // The renderer is stored only after it is fully configured.
        renderer.setRoute(route)
        renderer.selectLegIndex(currentStep - 1)
        renderer.applyColors(coloring.secondaryColor, backgroundColor)
        renderer.setLabel(label)
        renderer.applyRouteStyle(true)
        routeRenderer = RenderedRoute(renderer, route)
    }

    private fun clearDirections() {
        // Clears the drawn route and drops the renderer. It does nothing when no route is drawn.
        routeRenderer?.run {
            renderer.clear()
            routeRenderer = null
        }
    }

    /**
     * Suppresses floor updates only for callbacks that arrive while block runs.
     */
    private fun runWithoutFloorChange(block: () -> Unit) {
        floorChangeEnabled = false
        block()
        floorChangeEnabled = true
    }

    private fun showLoadingState() {
        binding.messageContainer.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        binding.searchResultsContainer.visibility = View.GONE
    }

    private fun bindSearchMenu(menuAndSearch: MenuAndSearch) {
        // The listener is attached only when the item is visible. Collapsing the item clears the
        // selection and cancels the search subscription.
        menuAndSearch.menuItem.isVisible = showSearchBar
        if (showSearchBar) {
            menuAndSearch.menuItem.setOnActionExpandListener(
                ActionExpandListener(
                    onMenuCollapsed = {
                        viewModel.clearSelection()
                        cancelSearch()
                    },
                ),
            )
        }
    }

    private fun showError(message: Int) {
        binding.messageContainer.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        // The error view always shows the message without an action text.
        binding.errorView.message.value = getString(message)
        binding.errorView.actionText.value = null

        binding.searchResultsContainer.visibility = View.GONE
    }

    private fun showPermissionInfoDialog() {
        // Looks the dialog up by tag first: one restored with a recreated activity has lost its
        // callbacks (they can't be saved), so it makes way for a fresh copy instead of staying on top.
        val permissionInfoDialog = supportFragmentManager.findFragmentByTag(
            PERMISSION_INFO_DIALOG_TAG,
        )

        (permissionInfoDialog as? PermissionInfoDialog)?.dismiss()
        // If the user declines in the dialog, the system permission request is launched; its
        // result handler creates the map control. Completing the dialog's flow creates the control
        // directly.
        PermissionInfoDialog.newInstance(
            permission = Permission.LOCATION,
            onDeniedResult = { permission ->
                registerLauncher.launch(permission)
            },
            onPermissionFlowCompleted = {
                createAndInitMapControl()
            },
        ).show(supportFragmentManager, PERMISSION_INFO_DIALOG_TAG)
    }

    private fun cancelSearch() {
        // Disposing stops further debounced queries from reaching the view model.
        searchDisposable?.dispose()
        searchDisposable = null
    }

    private fun createAndInitMapControl() {
        // Runs in lifecycleScope, so map creation is abandoned if the activity is destroyed. The
        // 3D feature types are hidden before the control is stored.
        lifecycleScope.launch {
            val control = initMapControl(binding.mapView)
            control?.setHiddenFeatures(
                listOf(
                    MPFeatureType.MODEL_3D,
                    MPFeatureType.WALLS_3D,
                    MPFeatureType.EXTRUSION_3D,
                    MPFeatureType.EXTRUDED_BUILDINGS,
                ),
            )
            // The control is stored before it is configured, so that map padding is applied as
            // soon as insets are known.
            setMapControl(control)
            when (control) {
                null -> {
                    // If the control could not be created, the view model is told to show loading.
                    viewModel.showLoading()
                }
                else -> {
                    configureMap(control)
                }
            }
        }
    }

    private fun setMapControl(value: MapControl?) {
        mapControl = value
        applyMapPadding()
    }

    private suspend fun initMapControl(
        mapboxMapView: MapView,
    ): MapControl? {
        val mapbox = mapboxMapView.mapboxMap
        // The map font resource is required, and building the config throws if it cannot be
        // loaded. The floor selector is enabled here; updateFloorSelector hides it again per
        // building.
        val config =
            MPMapConfig
                .Builder(
                    this,
                    mapbox,
                    mapboxMapView,
                    getString(R.string.mapbox_access_token),
                    false,
                )
                .setMapFont(requireNotNull(ResourcesCompat.getFont(this, R.font.map_font)))
                .setShowFloorSelector(true)
                .build()
        return createMapControl(config)
    }

    private fun setupInsets() {
        binding.messageContainer.padToWindowInsets()
        binding.recyclerView.padToWindowInsets()
        binding.noResultIncluded.noResultLayout.padToWindowInsets()
        binding.bottomSheetView.padToWindowInsets()

        // The top margin is the layout's; the insets add to the end margin.
        binding.locationButton.applyInsetMargins(
            end = resources.getDimension(R.dimen.location_button_margin_end).toInt(),
        )

        binding.directionsIncluded.partialDirectionsSheetConstraintLayout.padAll(
            resources.getDimension(R.dimen.directions_sheet_padding).toInt(),
        )

        // The map view's insets are consumed, not passed down, and are stored so that
        // applyMapPadding can use them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mapView) { _, windowInsets ->
            setMapInsets(windowInsets.systemBarsAndCaptionInsets)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun moveToDefaultZoom(mapboxMap: MapboxMap) {
        mapboxMap.setCamera(
            CameraOptions.Builder()
                .zoom(mapParameters.zoomSettings?.defaultZoom)
                .build(),
        )
        viewModel.clearLocationState()
    }

    private fun setMapInsets(value: Insets) {
        mapInsets = value
        applyMapPadding()
    }

    private fun configureMap(mapControl: MapControl) {
        // The solution config is changed only when QuadaRix has a solution loaded.
        QuadaRix.getSolution()?.config?.run {
            collisionHandling = MPCollisionHandling.REMOVE_ICON_AND_LABEL
            enableClustering = false
        }
        MapDisplayRules.setColors(
            normalColorResourceId = resources.getInteger(R.integer.map_normal_color),
            selectedColorResourceId = resources.getInteger(R.integer.map_selected_color),
            selectedTextColor = "#161616",
            areaTextColor = "#FFFFFF",
        )

        lifecycle.addObserver(MapControlLifecycleObserver(mapControl))
        mapControl.addOnFloorUpdateListener(FloorUpdateListenerAdapter(floorSelectedHandler))
        mapControl.setOnCurrentBuildingChangedListener(::updateFloorSelector)
        // Returning false from this listener leaves the map control's own handling of the
        // selection in place.
        mapControl.setOnLocationSelectedListener {
            if (it != null) {
                viewModel.selectLocationPlace(it)
            }
            false
        }
        venueChangedListener = VenueChangedListener(mapControl)
        mapControl.addOnCameraEventListener(cameraEventListener)
        mapControl.setOnCurrentVenueChangedListener(venueChangedListener)
        // The click callback may arrive off the main thread, so selecting the first result is
        // posted to the UI thread.
        mapControl.setOnMapClickListener { _, list ->
            runOnUiThread { selectFirstResult(list, mapControl) }
            false
        }

        // If a state arrived before the control existed, render skipped its map parts. It is drawn
        // again here and the observers are attached, before the venue is loaded.
        if (hasState()) {
            renderState(state)
            observeViewModel(mapControl)
        }
        viewModel.loadVenue()
    }

    /**
     * Detaches the listeners that refer to this activity, then clears the field, which skips map
     * padding from now on.
     */
    private fun resetMapControl() {
        mapControl?.run {
            setOnLocationSelectedListener(null)
            setOnCurrentVenueChangedListener(null)
            setOnMapClickListener(null)
            removeOnCameraEventListener(cameraEventListener)
        }
        setMapControl(null)
    }

    private fun selectFirstResult(list: List<MPLocation?>, mapControl: MapControl) {
        // An empty click list tells the view model to dismiss any error. Otherwise the first entry
        // is selected, and nothing is selected when that entry is null.
        if (list.isEmpty()) {
            viewModel.onErrorDismissed()
        } else {
            list.firstOrNull()?.let {
                mapControl.selectLocation(it, MPSelectionBehavior.DEFAULT)
            }
        }
    }

    private fun observeViewModel(mapControl: MapControl) {
        // The effect observers capture this control. Because of the flag, they keep using it even
        // if a later call passes another control.
        if (!mapControlInitialized) {
            mapControlInitialized = true
            viewModel.events.observe(this) { handleMapEffect(it, mapControl) }
            viewModel.positioningEvents.observe(this) { applyPositionUpdate(it, mapControl) }
        }
    }

    private fun applyMapState(
        state: ProgramInitData.Loaded,
        mapboxMap: MapboxMap,
        mapControl: MapControl,
    ) {
        // The order is bearing, then camera bounds, then floor; bounds are applied only when the
        // state has them.
        applyBearing(mapboxMap)
        state.bounds?.let { applyCameraBounds(it, mapboxMap) }
        applySelectedFloor(state.floor, mapControl)
    }

    private fun applyBearing(mapboxMap: MapboxMap) {
        mapParameters.bearing?.let { bearing ->
            mapboxMap.setCamera(
                CameraOptions.Builder()
                    .bearing(bearing.toDouble())
                    .build(),
            )
        }
    }

    /**
     * The bounds are padded by camera_bounds_padding. When there are no zoom settings, both zoom
     * limits are null. applyMapState does not use the returned result.
     */
    private fun applyCameraBounds(viewBounds: MPLatLngBounds, mapboxMap: MapboxMap): Expected<String, None> =
        mapboxMap.setBounds(
            CameraBoundsOptions.Builder()
                .bounds(mapboxMap.paddedBounds(viewBounds, resources.getDimension(R.dimen.camera_bounds_padding)))
                .minZoom(mapParameters.zoomSettings?.minZoom)
                .maxZoom(mapParameters.zoomSettings?.maxZoom)
                .build(),
        )

    private fun applyMapPadding() {
        // The top inset is not applied. For example, insets of (0, 80, 0, 48) give padding left 0,
        // top 0, right 0, bottom 48.
        mapControl?.let { map ->
            mapInsets?.let { insets ->
                map.setMapPadding(insets.left, 0, insets.right, insets.bottom)
            }
        }
    }

    private fun setupToolbar(mapParameters: MapParameters) {
        getToolbar().title = mapParameters.program.title
        // The subtitle is set in a callback from the subtitle generator for the event context; an
        // event id of null is passed as an empty string.
        ScreenContextSubtitleGenerator.setContextSubtitle(
            this,
            ScreenContext.Event(mapParameters.program.eventId.orEmpty()),
        ) { subtitle ->
            getToolbar().setToolbarSubtitle(
                contextSubtitle = subtitle,
                toolbarTextColor = getColor(R.color.toolbar_subtitle),
            )
        }
    }

    /**
     * Read from the intent on every access. If the extra is missing, requireNotNull throws an
     * IllegalArgumentException with this message.
     */
    private val mapParameters: MapParameters
        get() = requireNotNull(IntentCompat.getParcelableExtra(intent, MAP_PARAMETERS, MapParameters::class.java)) {
            "expected extra '$MAP_PARAMETERS' to be not null"
        }

    private fun openExhibitorInEvent(exhibitorId: String, eventId: String) {
        // The exhibitor screen is opened in the context of the given event.
        startActivity(
            navigator.createExhibitorIntent(
                context = this,
                exhibitorId = exhibitorId,
                contentContext = ContentContext.Event(
                    eventId = eventId,
                ),
            ),
        )
    }

    companion object {

        /**
         * Builds the only intent shape that the mapParameters getter can read, with the parameters
         * stored under MAP_PARAMETERS.
         */
        fun createIntent(context: Context, mapParameters: MapParameters) =
            Intent(
                context,
                MapIndoorsActivity::class.java,
            ).putExtra(
                MAP_PARAMETERS,
                mapParameters,
            )
    }
}
