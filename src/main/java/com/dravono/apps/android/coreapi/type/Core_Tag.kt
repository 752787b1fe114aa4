/*
 * Holds an Apollo ObjectType for Core_Tag with no declared interfaces.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_Tag {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_Tag").build()
  }
}
