/*
 * Describes the GraphQL object type Core_ExhibitorAdvertisement, which is declared as implementing
 * Core_AdvertisementInterface.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_ExhibitorAdvertisement {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_ExhibitorAdvertisement")
        .interfaces(listOf(Core_AdvertisementInterface.type))
        .build()
  }
}
