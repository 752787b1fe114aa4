/*
 * An Apollo query, without variables, for the app's configuration. document() supplies the GraphQL
 * text and id() the fixed operation id. adapter() parses the response into Data holding one
 * ApplicationConfig. rootField() gives the selection tree used to read the response. The query
 * carries no state, so one instance stands for every request.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.ApplicationConfigQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.selections.ApplicationConfigQuerySelections

/**
 * The app's configuration as the backend serves it. The query has no variables.
 */
class ApplicationConfigQuery() : Query<ApplicationConfigQuery.Data> {
  /**
   * With no fields to compare, any two instances are equal; hashCode matches by hashing the class.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<Data> = ApplicationConfigQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.dravono.apps.android.coreapi.type.Query.type).selections(ApplicationConfigQuerySelections.__root).build()

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Writes nothing, as the document declares no variables.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // No variables
  }

  data class Data(
    val applicationConfig: ApplicationConfig
  ) : Query.Data

  /**
   * The first four URLs are typed non-null, while the remaining three may come back null and must
   * be handled by callers.
   */
  data class ApplicationConfig(
    val termsOfUseUrl: String,
    val privacyPolicyUrl: String,
    val baseUrl: String,
    val resourceCenterUrl: String?,
    val legalNoticeUrl: String?,
    val cookiePolicyUrl: String?,
    val supportUrl: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "ab6a353ab5145862692765bd756020c50a7db03d90c702180b5bae0ce0558251"

    const val OPERATION_NAME: String = "ApplicationConfigQuery"

    /**
     * Core_applicationConfig is aliased to applicationConfig, the name Data's field carries.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query ApplicationConfigQuery { applicationConfig: Core_applicationConfig { termsOfUseUrl privacyPolicyUrl baseUrl resourceCenterUrl legalNoticeUrl cookiePolicyUrl supportUrl } }"
  }
}
