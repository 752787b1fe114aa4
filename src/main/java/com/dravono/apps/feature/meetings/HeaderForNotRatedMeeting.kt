/*
 * Data-object MeetingItem with no fields; its toString prints the plain object name.
 */
package com.dravono.apps.feature.meetings

data object HeaderForNotRatedMeeting : MeetingItem()
