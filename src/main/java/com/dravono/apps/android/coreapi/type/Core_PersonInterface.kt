/*
 * Builds Apollo interface metadata named Core_PersonInterface, which Core_SelfUser's type lists.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InterfaceType

class Core_PersonInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder(name = "Core_PersonInterface").build()
  }
}
