/*
 * Describes a query that looks up a user by id and reads when they agreed to the terms. A
 * Core_SelfUser fragment nests that date under the interface-typed user.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_DateTime
import com.dravono.apps.android.coreapi.type.Core_PersonInterface
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Query
import kotlin.collections.List

object UserTermsAndConditionsStateQuerySelections {
  /**
   * termsAgreedOn is a nullable Core_DateTime custom scalar, so a user may come back with no
   * agreement date.
   */
  private val __onCore_SelfUser: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "termsAgreedOn",
          type = Core_DateTime.type
        ).build()
      )

  /**
   * __typename decides whether the Core_SelfUser fragment applies. Other implementations of the
   * interface yield no termsAgreedOn.
   */
  private val __user: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_SelfUser",
          possibleTypes = listOf("Core_SelfUser")
        ).selections(__onCore_SelfUser)
        .build()
      )

  /**
   * Core_user is nullable and aliased user. Its single argument is bound to the id variable.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_user",
          type = Core_PersonInterface.type
        ).alias("user")
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_user__id).value(CompiledVariable("id")).build()
        ))
        .selections(__user)
        .build()
      )
}
