/*
 * Holds an Apollo ObjectType for Core_SpeakerContact that declares four interfaces, so the first
 * read also initialises each listed interface's companion type.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_SpeakerContact {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_SpeakerContact")
        .interfaces(listOf(
            Core_ContactInterface.type,
            Core_PersonInterface.type,
            Core_PublicPersonInterface.type,
            Core_SpeakerInterface.type
        ))
        .build()
  }
}
