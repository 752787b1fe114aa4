/*
 * Converts Core_SocialNetworkEnum to and from its JSON string form. The same object is also reused
 * when Core_SocialNetworkInput is written, wrapped in nullable() and present().
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum
object Core_SocialNetworkEnum_ResponseAdapter : Adapter<Core_SocialNetworkEnum> {
  /**
   * The string from the reader goes to safeValueOf. A null from nextString throws a
   * NullPointerException at the !! first.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_SocialNetworkEnum =
      Core_SocialNetworkEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_SocialNetworkEnum
  ) {
    // Writing emits only rawValue, so request input and response parsing use the same strings.
    writer.value(value.rawValue)
  }
}
