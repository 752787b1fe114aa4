/*
 * Immutable snapshot of the contacts screen: error text for ErrorState, loading and scroll flags,
 * the selected page, tab title resources and contact lists.
 */
package com.dravono.apps.feature.contacts

import com.dravono.apps.core.ui.base.ErrorState
import kotlinx.collections.immutable.ImmutableList

data class ContactsViewState(
    override val errorMessage: String?,
    val message: Int?,
    val offlineScansCount: Int,
    val loading: Boolean,
    val scrollToTop: Boolean,
    val currentPageIndex: Int,
    val tabs: ImmutableList<Int>,
    val contacts: ImmutableList<ContactList>
) : ErrorState
