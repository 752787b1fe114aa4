/*
 * Selections for a mutation that registers a push token with a package name and reads back a
 * non-null Boolean.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.GraphQLBoolean
import com.dravono.apps.android.coreapi.type.Mutation
import kotlin.collections.List

object RegisterPushTokenMutationSelections {

  /**
   * The Boolean is read under registerPushToken. token and packageName are bound to operation
   * variables of the same names.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_registerPushToken",
          type = GraphQLBoolean.type.notNull()
        ).alias("registerPushToken")
        .arguments(listOf(
          CompiledArgument.Builder(Mutation.__Core_registerPushToken_token).value(CompiledVariable("token")).build(),
          CompiledArgument.Builder(Mutation.__Core_registerPushToken_packageName).value(CompiledVariable("packageName")).build()
        ))
        .build()
      )
}
