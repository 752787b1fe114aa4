/*
 * Builds Apollo union metadata whose only listed possible type is Core_Event.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.UnionType

class Core_EventUnion {
  companion object {
    val type: UnionType = UnionType("Core_EventUnion", Core_Event.type)
  }
}
