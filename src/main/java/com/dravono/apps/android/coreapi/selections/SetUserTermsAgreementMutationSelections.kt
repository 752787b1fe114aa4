/*
 * Selections for a mutation that records the user's terms agreement from one input object and
 * reads back the updated user's id. Nested lists go from the payload to user to id and are
 * declared innermost first.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_SelfUser
import com.dravono.apps.android.coreapi.type.Core_SetUserTermsAgreementPayload
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.Mutation
import kotlin.collections.List

object SetUserTermsAgreementMutationSelections {
  /**
   * Only the user's non-null id is read back from the payload.
   */
  private val __user: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
      )

  /**
   * user is a non-null Core_SelfUser, so the payload must always carry it.
   */
  private val __setUserTermsAgreement: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "user",
          type = Core_SelfUser.type.notNull()
        ).selections(__user)
        .build()
      )

  /**
   * The root is aliased setUserTermsAgreement, and its single input argument is bound to the input
   * variable.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_setUserTermsAgreement",
          type = Core_SetUserTermsAgreementPayload.type.notNull()
        ).alias("setUserTermsAgreement")
        .arguments(listOf(
          CompiledArgument.Builder(Mutation.__Core_setUserTermsAgreement_input).value(CompiledVariable("input")).build()
        ))
        .selections(__setUserTermsAgreement)
        .build()
      )
}
