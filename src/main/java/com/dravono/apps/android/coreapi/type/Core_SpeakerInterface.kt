/*
 * Holds an Apollo InterfaceType for Core_SpeakerInterface, which Core_SpeakerContact lists among
 * its interfaces.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InterfaceType

class Core_SpeakerInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Core_SpeakerInterface").build()
  }
}
