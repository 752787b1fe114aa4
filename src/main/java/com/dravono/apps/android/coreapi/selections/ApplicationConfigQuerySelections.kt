package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_ApplicationConfig
import com.dravono.apps.android.coreapi.type.GraphQLString
import kotlin.collections.List

object ApplicationConfigQuerySelections {
  private val __applicationConfig: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "termsOfUseUrl",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "privacyPolicyUrl",
          type = GraphQLString.type.notNull()
        ).build()
      )

  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_applicationConfig",
          type = Core_ApplicationConfig.type.notNull()
        ).alias("applicationConfig")
        .selections(__applicationConfig)
        .build()
      )
}
