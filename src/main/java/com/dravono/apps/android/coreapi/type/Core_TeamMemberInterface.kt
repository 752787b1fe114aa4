/*
 * Holds an Apollo InterfaceType for Core_TeamMemberInterface, built once with no further settings.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InterfaceType

class Core_TeamMemberInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Core_TeamMemberInterface").build()
  }
}
