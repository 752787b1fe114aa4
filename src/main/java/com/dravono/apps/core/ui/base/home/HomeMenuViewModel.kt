/*
 * Derives the menu state from an optional value stream and lets drawer callbacks change only the
 * open flag.
 */
package com.dravono.apps.core.ui.base.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.repository.OptionalStringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class HomeMenuViewModel @Inject constructor(
    private val selectedEventRepository: OptionalStringProvider
) : ViewModel() {

    private val mutableUiState = MutableStateFlow<HomeMenuState>(HomeMenuState.Closed)
    val uiState = mutableUiState.asStateFlow()

    init {
        // Every emission resets the state: a present value gives Open(isOpen = false) and an
        // absent one gives Closed, discarding any flag the callbacks set.
        viewModelScope.launch {
            selectedEventRepository.observeValue().collectLatest {
                mutableUiState.value = when {
                    it.isPresent -> HomeMenuState.Open(isOpen = false)
                    else -> HomeMenuState.Closed
                }
            }
        }
    }

    private fun setOpenState(newOpenState: Boolean) {
        when (mutableUiState.value) {
            // Matches by data-class equality, so only Open with the opposite flag changes; for
            // example, Open(false) plus onDrawerOpened gives Open(true), and Closed stays Closed.
            HomeMenuState.Open(isOpen = !newOpenState) -> {
                mutableUiState.value = HomeMenuState.Open(isOpen = newOpenState)
            }
            else -> Unit
        }
    }

    fun onDrawerClosed() {
        setOpenState(false)
    }

    fun onDrawerOpened() {
        setOpenState(true)
    }

    fun toggleDrawer() {
        // Closed ignores toggles, so clicks before a value is present have no effect.
        when (val currentState = mutableUiState.value) {
            is HomeMenuState.Open -> {
                mutableUiState.value = HomeMenuState.Open(isOpen = !currentState.isOpen)
            }
            HomeMenuState.Closed -> Unit
        }
    }
}
