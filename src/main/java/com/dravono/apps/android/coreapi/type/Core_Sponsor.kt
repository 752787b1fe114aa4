/*
 * Holds an Apollo ObjectType for Core_Sponsor, declared as implementing Core_SponsorInterface and
 * listed as a Core_SponsorUnion member.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_Sponsor {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_Sponsor")
        .interfaces(listOf(Core_SponsorInterface.type))
        .build()
  }
}
