/*
 * Describes a login mutation that exchanges a key and secret for a token pair. Selections nest
 * three levels, from the login payload through authConnection to accessToken and refreshToken, and
 * inner lists are declared first so they exist when outer ones are built.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_AuthConnection
import com.dravono.apps.android.coreapi.type.Core_LoginPayload
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Mutation
import kotlin.collections.List

object LoginWithSecretMutationSelections {
  /**
   * Both tokens are non-null strings, so a response missing either one fails parsing rather than
   * yielding a partial login.
   */
  private val __authConnection: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "accessToken",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "refreshToken",
          type = GraphQLString.type.notNull()
        ).build()
      )

  /**
   * The payload exposes only authConnection here, and it is non-null.
   */
  private val __loginWithSecret: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "authConnection",
          type = Core_AuthConnection.type.notNull()
        ).selections(__authConnection)
        .build()
      )

  /**
   * The data appears under loginWithSecret. The key and secret arguments are bound to the
   * variables key and secret.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_loginWithSecret",
          type = Core_LoginPayload.type.notNull()
        ).alias("loginWithSecret")
        .arguments(listOf(
          CompiledArgument.Builder(Mutation.__Core_loginWithSecret_key).value(CompiledVariable("key")).build(),
          CompiledArgument.Builder(Mutation.__Core_loginWithSecret_secret).value(CompiledVariable("secret")).build()
        ))
        .selections(__loginWithSecret)
        .build()
      )
}
