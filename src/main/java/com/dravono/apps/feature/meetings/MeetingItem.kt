/*
 * Common sealed parent for the rows in a loaded meeting list.
 */
package com.dravono.apps.feature.meetings

sealed class MeetingItem
