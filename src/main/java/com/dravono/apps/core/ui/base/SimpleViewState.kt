/*
 * ErrorState value carrying only an optional error message; null means none.
 */
package com.dravono.apps.core.ui.base

data class SimpleViewState(override val errorMessage: String? = null) : ErrorState
