/*
 * Immutable Me screen state: the rows to render, a loading flag, the open dialog, and an optional
 * error message required by ErrorState; by default it is not loading and shows no dialog.
 */
package com.dravono.apps.android.ui.me

import kotlinx.collections.immutable.ImmutableList
import com.dravono.apps.android.compose.components.MeScreenItem
import com.dravono.apps.core.ui.base.ErrorState

data class MeViewState(
  override val errorMessage: String? = null,
  val meScreenComponents: ImmutableList<MeScreenItem>,
  val isLoading: Boolean = false,
  val meDialogState: MeDialogState = MeDialogState.NoDialog,
) : ErrorState
