/*
 * Says which dialog the Me screen shows; NoDialog means none is open.
 */
package com.dravono.apps.android.ui.me

sealed class MeDialogState {
  object ShowLogoutDialog: MeDialogState()

  object NoDialog: MeDialogState()

  object ShowErrorDialog: MeDialogState()
}
