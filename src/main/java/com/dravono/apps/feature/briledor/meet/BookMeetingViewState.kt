package com.dravono.apps.feature.briledor.meet

import com.dravono.apps.core.ui.base.ErrorState
import collections.ComponentList
import collections.emptyComponentList

/**
 * isLoading has no default, so every state must say whether a load is running. A null errorMessage
 * means no error.
 */
data class BookMeetingViewState(
    val isLoading: Boolean,
    val isSuccess: Boolean = false,
    val messageSuggestions: ComponentList<String> = emptyComponentList(),
    override val errorMessage: String? = null
) : ErrorState
