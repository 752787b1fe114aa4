/*
 * Writes the two Optional fields of Core_SocialNetworkInput into an object that the caller has
 * opened. type is delegated to the enum adapter wrapped in nullable() and present(), and profile
 * to NullableStringAdapter.present(). Reading is rejected.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_SocialNetworkInput
object Core_SocialNetworkInput_InputAdapter : Adapter<Core_SocialNetworkInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_SocialNetworkInput {
    // This type only goes into requests, so any read throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_SocialNetworkInput
  ) {
    // No field is required. If neither field is Optional.Present, no keys are written at all.
    if (value.type is Optional.Present) {
      writer.name("type")
      // The wrapped enum adapter writes the enum's rawValue string for Present(enum) and JSON null
      // for Present(null).
      Core_SocialNetworkEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.type)
    }
    if (value.profile is Optional.Present) {
      writer.name("profile")
      // For example, Present("handle") becomes "profile": "handle", and Present(null) becomes
      // "profile": null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.profile)
    }
  }
}
