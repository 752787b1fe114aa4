/*
 * Feeds HomeMenuViewModel the selected event through an OptionalStringProvider backed by a
 * MutableStateFlow. uiState is read only after running the main looper, so the view model has
 * reacted to each change.
 */
package com.dravono.apps.core.ui.base.home

import com.dravono.apps.core.data.repository.OptionalStringProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Optional

/** The drawer MainActivity locks or opens: usable only while an event is selected. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuViewModelTest {

    /**
     * Starts empty: no event selected.
     */
    private val selectedEvent = MutableStateFlow(Optional.empty<String>())
    private val viewModel = HomeMenuViewModel(object : OptionalStringProvider {
        override fun observeValue() = selectedEvent
    })

    private fun state(): HomeMenuState {
        ShadowLooper.idleMainLooper()
        return viewModel.uiState.value
    }

    @Test
    fun theDrawerOpensAndClosesOnlyWhileAnEventIsSelected() {
        // Opening with no event selected is ignored, and the state stays Closed.
        viewModel.onDrawerOpened()
        assertEquals(HomeMenuState.Closed, state())

        selectedEvent.value = Optional.of("event-1")
        // Selecting an event makes the drawer usable but leaves it shut.
        assertEquals(HomeMenuState.Open(isOpen = false), state())
        viewModel.toggleDrawer()
        assertEquals(HomeMenuState.Open(isOpen = true), state())
        viewModel.onDrawerClosed()
        assertEquals(HomeMenuState.Open(isOpen = false), state())

        selectedEvent.value = Optional.empty()
        // Clearing the selection returns to Closed.
        assertEquals(HomeMenuState.Closed, state())
    }
}
