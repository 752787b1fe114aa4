/*
 * Holds the booking screen's loading and success flags, its message suggestions, and the optional
 * error text that ErrorState requires.
 */
package com.dravono.apps.feature.briledor.meet

import com.dravono.apps.core.ui.base.ErrorState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class BookMeetingViewState(
    val isLoading: Boolean,
    val isSuccess: Boolean = false,
    val messageSuggestions: ImmutableList<String> = persistentListOf(),
    override val errorMessage: String? = null
) : ErrorState
