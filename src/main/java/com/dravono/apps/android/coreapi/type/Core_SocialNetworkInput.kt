package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Optional

/**
 * Both fields default to Optional.Absent, so a call with no arguments is valid, and equality compares
 * both fields.
 */
data class Core_SocialNetworkInput(
  val type: Optional<Core_SocialNetworkEnum?> = Optional.Absent,
  val profile: Optional<String?> = Optional.Absent
)
