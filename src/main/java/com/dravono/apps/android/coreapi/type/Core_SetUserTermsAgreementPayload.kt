/*
 * Holds an Apollo ObjectType for Core_SetUserTermsAgreementPayload, built once in the companion
 * with no declared interfaces.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_SetUserTermsAgreementPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_SetUserTermsAgreementPayload").build()
  }
}
