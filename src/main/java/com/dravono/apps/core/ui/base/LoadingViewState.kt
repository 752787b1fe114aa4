package com.dravono.apps.core.ui.base

data class LoadingViewState(
    val isLoading: Boolean = false,
    private val errorMessage: String? = null
) : ErrorState {
    override fun getErrorMessage(): String? = errorMessage
}
