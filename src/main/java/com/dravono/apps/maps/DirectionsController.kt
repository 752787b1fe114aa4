/*
 * Fills the directions panel from a RouteState: the from and to text, the length line, and for
 * multi-step routes a step counter with previous and next buttons. The controller keeps no state.
 * The step shown comes only from route.stepIndex, and the buttons only call the callbacks they
 * were given, which must lead to a new bind.
 */
package com.dravono.apps.maps

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import app.theme.AppColoring
import com.dravono.apps.maps.databinding.MapsDirectionsBinding

/** The directions sheet: the route's summary, its step and the buttons to the other steps. */
class DirectionsController(
    private val onPreviousStep: () -> Unit,
    private val onNextStep: () -> Unit,
) {
    fun bind(binding: MapsDirectionsBinding, route: RouteState, coloring: AppColoring) {
        binding.routeFrom.text = route.summary.from
        binding.routeTo.text = route.summary.to
        binding.routeLength.text = "${route.summary.distance} · ${route.summary.duration}"
        val steps = route.steps
        binding.stepText.isVisible = steps is RouteStepsState.MultipleSteps
        binding.previousButton.isVisible = steps is RouteStepsState.MultipleSteps
        binding.nextButton.isVisible = steps is RouteStepsState.MultipleSteps
        if (steps is RouteStepsState.MultipleSteps) {
            // With stepIndex 2 and count 5 this shows "2 / 5". The buttons are enabled from
            // hasPrevious and hasNext rather than computed from these numbers.
            binding.stepText.text = "${route.stepIndex} / ${steps.count}"
            binding.previousButton.isEnabled = steps.hasPrevious
            binding.nextButton.isEnabled = steps.hasNext
        }
        // The listeners are set on every bind, even when the buttons are hidden for a single-step
        // route.
        binding.previousButton.setOnClickListener { onPreviousStep() }
        binding.nextButton.setOnClickListener { onNextStep() }
        // A single ColorStateList built from the secondary colour tints both step buttons.
        ColorStateList.valueOf(coloring.secondaryColor).let {
            binding.previousButton.backgroundTintList = it
            binding.nextButton.backgroundTintList = it
        }
    }
}
