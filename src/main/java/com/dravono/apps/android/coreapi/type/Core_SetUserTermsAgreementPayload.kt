package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_SetUserTermsAgreementPayload {
  companion object {
    /**
     * This literal repeats the class name exactly, so renaming the class means editing it too.
     */
    val type: s0_2 = s0_2.a_2("Core_SetUserTermsAgreementPayload").a()
  }
}
