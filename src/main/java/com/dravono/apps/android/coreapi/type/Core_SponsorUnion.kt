/*
 * Holds an Apollo UnionType, Core_SponsorUnion, with two possible members: Core_Sponsor and
 * Core_SponsorExhibitor.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.UnionType

class Core_SponsorUnion {
  companion object {
    val type: UnionType = UnionType(
      "Core_SponsorUnion",
      Core_Sponsor.type,
      Core_SponsorExhibitor.type
    )
  }
}
