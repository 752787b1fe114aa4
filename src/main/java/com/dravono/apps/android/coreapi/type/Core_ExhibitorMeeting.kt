/*
 * Describes the GraphQL object type Core_ExhibitorMeeting, which is declared as implementing
 * Core_MeetingInterface.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_ExhibitorMeeting {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_ExhibitorMeeting")
        .interfaces(listOf(Core_MeetingInterface.type))
        .build()
  }
}
