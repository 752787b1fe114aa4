/*
 * Draws one SelectedPlace into the map's details bottom sheet. Each render first hides all
 * optional parts, then each state shows only its own title, subtitle, description, directions
 * button and footer action. So nothing from the previous place stays visible. A null place hides
 * the sheet. A non-null place opens the sheet only when it is hidden. The private extension
 * functions on the binding classes set a view's text and its visibility in one call. Each one also
 * binds the click listener to the id or details from the current render.
 */
package com.dravono.apps.maps

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.directions.OnRouteSelectedListener
import com.dravono.apps.maps.databinding.ActivityMapsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import mapdetails.ExhibitorDetails
import search.SearchResultType

/**
 * The place sheet of the venue map: hidden with no place, otherwise the place's name and floor,
 * the exhibitor's or location's details, "see more" for an exhibitor, directions where the venue
 * has routes, and a retry when the details failed.
 */
class BottomSheetController(
    private val bottomSheetBehavior: BottomSheetBehavior<View>,
    private val context: Context,
    private val onSeeMorePressed: (ExhibitorDetails) -> Unit,
    private val onDirectionsSelected: (String) -> Unit,
    private val onRefetchPlaceSelected: (String) -> Unit,
    private val routeSelectionListener: OnRouteSelectedListener,
) {
    fun render(binding: ActivityMapsBinding, state: SelectedPlace?) {
        // A null state hides the sheet and returns early, so the old content stays in the views
        // until the next place is rendered.
        if (state == null) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        val header = binding.detailsSheetIncluded.partialDetailsIncluded
        val place = binding.placeDetailsIncluded
        val footer = binding.locationInfoIncluded
        // This reset must run before the when. For example, going from an Exhibitor to a Location
        // hides the "see more" footer, because the Location branch never calls showAction.
        header.progress.isVisible = state is SelectedPlace.Loading
        header.title.isVisible = state !is SelectedPlace.Loading
        header.subtitle.isVisible = false
        place.description.isVisible = false
        footer.root.isVisible = false
        place.actionsIncluded.primaryButton.isVisible = false
        // Loading shows only the progress indicator, since the title was hidden above.
        when (state) {
            is SelectedPlace.Loading -> Unit
            is SelectedPlace.Basic -> {
                header.title.text = state.name
                // An empty floorName hides the subtitle instead of leaving a blank line.
                header.showSubtitle(state.floorName)
                place.showDirections(state.id, state.hasGraph)
            }
            is SelectedPlace.Exhibitor -> {
                header.title.text = state.details.name
                header.showSubtitle(state.details.locationsBuilding)
                place.showDescription(state.details.description)
                place.showDirections(state.id, state.hasGraph)
                // The listener captures this render's details, so "see more" opens the exhibitor
                // that is currently shown.
                footer.showAction(context.getString(R.string.map_see_more)) { onSeeMorePressed(state.details) }
            }
            is SelectedPlace.Location -> {
                header.title.text = state.details.name
                place.showDescription(state.details.description)
                place.showDirections(state.id, state.hasGraph)
            }
            is SelectedPlace.Error -> {
                // An Exhibitor type picks the exhibitor error text; any other type picks the
                // location error text.
                header.title.text = context.getString(
                    if (state.type == SearchResultType.Exhibitor) R.string.map_exhibitor_error else R.string.map_location_error,
                )
                footer.showAction(context.getString(R.string.map_details_retry)) { onRefetchPlaceSelected(state.id) }
            }
        }
        // A sheet the user has collapsed or expanded keeps its state; only a hidden sheet is
        // expanded.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun com.dravono.apps.maps.databinding.MapsPartialDetailsBinding.showSubtitle(text: String) {
        subtitle.text = text
        subtitle.isVisible = text.isNotEmpty()
    }

    private fun com.dravono.apps.maps.databinding.MapsPlaceDetailsBinding.showDescription(text: String?) {
        description.text = text
        // Both a null and an empty description hide the view.
        description.isVisible = !text.isNullOrEmpty()
    }

    private fun com.dravono.apps.maps.databinding.MapsPlaceDetailsBinding.showDirections(placeId: String, hasGraph: Boolean) {
        // The listener is set even when the button is hidden, but it can only be tapped when
        // hasGraph is true.
        actionsIncluded.primaryButton.isVisible = hasGraph
        actionsIncluded.primaryButton.setOnClickListener { onDirectionsSelected(placeId) }
    }

    private fun com.dravono.apps.maps.databinding.MapsLocationInfoBinding.showAction(text: String, action: () -> Unit) {
        root.isVisible = true
        footerIncluded.actionButton.text = text
        // setOnClickListener replaces any earlier listener, so only the action from the latest
        // render runs.
        footerIncluded.actionButton.setOnClickListener { action() }
    }
}
