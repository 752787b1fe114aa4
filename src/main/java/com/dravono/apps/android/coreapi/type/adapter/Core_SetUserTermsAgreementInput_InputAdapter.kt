package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_SetUserTermsAgreementInput
import o8.a_2
import o8.b_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_SetUserTermsAgreementInput_InputAdapter : a_2<Core_SetUserTermsAgreementInput> {
  /**
   * This type is only ever sent; reading one always throws IllegalStateException.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): Core_SetUserTermsAgreementInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_SetUserTermsAgreementInput
  ) {
    // hasAgreed is required, so it is written on every call with no v0_2 check.
    writer.c("hasAgreed")
    b_2.f.toJson(writer, customScalarAdapters, value.hasAgreed)
  }
}
