package com.dravono.apps.feature.contacts.pendingconnections

import com.dravono.apps.core.ui.base.ErrorState
import p20.c_2

/**
 * isLoading defaults to false and errorMessage to null.
 */
data class PendingConnectionsViewState(
    val isLoading: Boolean = false,
    val people: c_2<PendingConnectionItem>,
    override val errorMessage: String? = null
) : ErrorState
