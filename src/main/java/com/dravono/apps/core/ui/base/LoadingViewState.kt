/*
 * A ready state with a loading flag and an optional error message.
 */
package com.dravono.apps.core.ui.base

data class LoadingViewState(
    val isLoading: Boolean = false,
    override val errorMessage: String? = null
) : ErrorState
