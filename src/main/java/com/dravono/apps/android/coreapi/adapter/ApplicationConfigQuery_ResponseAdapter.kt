/*
 * Converts between the JSON reply of ApplicationConfigQuery and its Data classes, in both
 * directions. Data reads the applicationConfig key and hands that object to ApplicationConfig,
 * which fills seven URL fields. Neither adapter opens or closes a JSON object itself: obj() wraps
 * them so the braces are read and written around their names, and the query wraps Data the same
 * way. Reading accepts keys in whatever order they arrive, while writing always emits them in
 * RESPONSE_NAMES order.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.ApplicationConfigQuery

object ApplicationConfigQuery_ResponseAdapter {
  object Data : Adapter<ApplicationConfigQuery.Data> {
    /**
     * The position of each name is the index that selectName returns, so the when branches below
     * rely on this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("applicationConfig")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ApplicationConfigQuery.Data {
      var _applicationConfig: ApplicationConfigQuery.ApplicationConfig? = null

      // Loops until selectName finds no further listed key. A repeated key overwrites the earlier
      // value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _applicationConfig = ApplicationConfig.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // missingField throws when applicationConfig never appeared, so Data is never built with
      // that field unset.
      return ApplicationConfigQuery.Data(
        applicationConfig = _applicationConfig ?: missingField(reader, "applicationConfig")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ApplicationConfigQuery.Data,
    ) {
      writer.name("applicationConfig")
      ApplicationConfig.obj().toJson(writer, customScalarAdapters, value.applicationConfig)
    }
  }

  object ApplicationConfig : Adapter<ApplicationConfigQuery.ApplicationConfig> {
    /**
     * Indexes 0 to 2 are required strings and 3 to 6 are nullable ones. Both the branches in
     * fromJson and the write order in toJson follow this list.
     */
    val RESPONSE_NAMES: List<String> = listOf("termsOfUseUrl", "privacyPolicyUrl", "baseUrl", "resourceCenterUrl", "legalNoticeUrl", "cookiePolicyUrl", "supportUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ApplicationConfigQuery.ApplicationConfig {
      var _termsOfUseUrl: String? = null
      var _privacyPolicyUrl: String? = null
      var _baseUrl: String? = null
      var _resourceCenterUrl: String? = null
      var _legalNoticeUrl: String? = null
      var _cookiePolicyUrl: String? = null
      var _supportUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _termsOfUseUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _privacyPolicyUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _baseUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _resourceCenterUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _legalNoticeUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _cookiePolicyUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _supportUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, a reply with termsOfUseUrl, privacyPolicyUrl and baseUrl but no supportUrl
      // builds a config with supportUrl = null. A reply lacking baseUrl throws through
      // missingField instead.
      return ApplicationConfigQuery.ApplicationConfig(
        termsOfUseUrl = _termsOfUseUrl ?: missingField(reader, "termsOfUseUrl"),
        privacyPolicyUrl = _privacyPolicyUrl ?: missingField(reader, "privacyPolicyUrl"),
        baseUrl = _baseUrl ?: missingField(reader, "baseUrl"),
        resourceCenterUrl = _resourceCenterUrl,
        legalNoticeUrl = _legalNoticeUrl,
        cookiePolicyUrl = _cookiePolicyUrl,
        supportUrl = _supportUrl,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ApplicationConfigQuery.ApplicationConfig,
    ) {
      // All seven names are written even when a nullable value is null, so the output holds an
      // explicit null rather than leaving the key out.
      writer.name("termsOfUseUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.termsOfUseUrl)

      writer.name("privacyPolicyUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.privacyPolicyUrl)

      writer.name("baseUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.baseUrl)

      writer.name("resourceCenterUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.resourceCenterUrl)

      writer.name("legalNoticeUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.legalNoticeUrl)

      writer.name("cookiePolicyUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cookiePolicyUrl)

      writer.name("supportUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.supportUrl)
    }
  }
}
