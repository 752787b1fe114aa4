/*
 * Selections for a mutation that unregisters a push token and reads back a non-null Boolean.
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

object UnregisterPushTokenMutationSelections {

  /**
   * The Boolean is read under unregisterPushToken. Unlike registration, only the token variable is
   * passed, with no package name.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_unregisterPushToken",
          type = GraphQLBoolean.type.notNull()
        ).alias("unregisterPushToken")
        .arguments(listOf(
          CompiledArgument.Builder(Mutation.__Core_unregisterPushToken_token).value(CompiledVariable("token")).build()
        ))
        .build()
      )
}
