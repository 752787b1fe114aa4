/*
 * An input with a single required hasAgreed flag; it has no Absent state.
 */
package com.dravono.apps.android.coreapi.type

data class Core_SetUserTermsAgreementInput(
  val hasAgreed: Boolean,
)
