/*
 * Closed set of three header actions, so an exhaustive when needs no else branch.
 */
package com.dravono.apps.feature.meetings

sealed class HeaderAction {
    data object ShowMeetingStatusChangeButton : HeaderAction()
    data object ShowLoader : HeaderAction()
    data object NoAction : HeaderAction()
}
