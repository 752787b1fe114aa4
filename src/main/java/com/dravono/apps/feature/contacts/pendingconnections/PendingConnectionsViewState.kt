/*
 * An immutable snapshot of the screen: a loading flag, the list items (which must always be
 * given), and the error message that ErrorState declares.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import com.dravono.apps.core.ui.base.ErrorState
import kotlinx.collections.immutable.ImmutableList

data class PendingConnectionsViewState(
    val isLoading: Boolean = false,
    val people: ImmutableList<PendingConnectionItem>,
    override val errorMessage: String? = null
) : ErrorState
