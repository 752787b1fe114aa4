package com.dravono.apps.android.coreapi.type

import o8.v0_2

/**
 * Both fields default to v0_2.a_2, so a call with no arguments is valid, and equality compares
 * both fields.
 */
data class Core_SocialNetworkInput(
  val type: v0_2<Core_SocialNetworkEnum> = v0_2.a_2,
  val profile: v0_2<String> = v0_2.a_2
)
