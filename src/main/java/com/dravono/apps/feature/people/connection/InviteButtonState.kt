/*
 * Invite button state: hidden, enabled, or disabled with an Int message value.
 */
package com.dravono.apps.feature.people.connection

sealed class InviteButtonState {
  data object Hidden : InviteButtonState()
  data object Enabled : InviteButtonState()
  data class Disabled(val message: Int) : InviteButtonState()
}
