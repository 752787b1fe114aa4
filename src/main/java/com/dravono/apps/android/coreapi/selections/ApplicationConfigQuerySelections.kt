/*
 * Describes the single root field of the application configuration query and the seven URL fields
 * requested from it.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_ApplicationConfig
import com.dravono.apps.android.coreapi.type.GraphQLString
import kotlin.collections.List

object ApplicationConfigQuerySelections {
  /**
   * termsOfUseUrl, privacyPolicyUrl and baseUrl are non-null; the remaining four URLs may be null.
   */
  private val __applicationConfig: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "termsOfUseUrl",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "privacyPolicyUrl",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "baseUrl",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "resourceCenterUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "legalNoticeUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "cookiePolicyUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "supportUrl",
          type = GraphQLString.type
        ).build()
      )

  /**
   * The schema field Core_applicationConfig is aliased to applicationConfig, so the response
   * carries the object under that key. The field itself is non-null and takes no arguments.
   */
  val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_applicationConfig",
          type = Core_ApplicationConfig.type.notNull()
        ).alias("applicationConfig")
        .selections(__applicationConfig)
        .build()
      )
}
