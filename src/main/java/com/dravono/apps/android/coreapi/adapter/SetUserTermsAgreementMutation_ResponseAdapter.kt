/*
 * Reads and writes the SetUserTermsAgreementMutation response, which nests a user's id inside
 * setUserTermsAgreement inside Data. Data, SetUserTermsAgreement and User each handle one JSON
 * object level. Each parent calls its child through obj(), so parsing descends to User and the
 * built objects are returned outward. All three fields are required, so a key missing at any level
 * makes missingField throw and aborts the whole response. toJson walks the same chain and writes
 * the same keys.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.SetUserTermsAgreementMutation

object SetUserTermsAgreementMutation_ResponseAdapter {
  object Data : Adapter<SetUserTermsAgreementMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("setUserTermsAgreement")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserTermsAgreementMutation.Data {
      var _setUserTermsAgreement: SetUserTermsAgreementMutation.SetUserTermsAgreement? = null

      // The loop ends as soon as selectName reports no further key from RESPONSE_NAMES.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() lets the child adapter read the nested object including its braces, so the outer
          // loop continues after it.
          0 -> _setUserTermsAgreement = SetUserTermsAgreement.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or unread setUserTermsAgreement key throws here rather than leaving the field
      // null.
      return SetUserTermsAgreementMutation.Data(
        setUserTermsAgreement = _setUserTermsAgreement ?: missingField(reader, "setUserTermsAgreement")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SetUserTermsAgreementMutation.Data,
    ) {
      writer.name("setUserTermsAgreement")
      SetUserTermsAgreement.obj().toJson(writer, customScalarAdapters, value.setUserTermsAgreement)
    }
  }

  /**
   * This is the middle level, which exists only to carry the user object.
   */
  object SetUserTermsAgreement : Adapter<SetUserTermsAgreementMutation.SetUserTermsAgreement> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserTermsAgreementMutation.SetUserTermsAgreement {
      var _user: SetUserTermsAgreementMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The whole user object is consumed by User before this loop checks for another key.
          0 -> _user = User.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetUserTermsAgreementMutation.SetUserTermsAgreement(
        user = _user ?: missingField(reader, "user")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SetUserTermsAgreementMutation.SetUserTermsAgreement,
    ) {
      writer.name("user")
      User.obj().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * This is the innermost level, with a single required string id.
   */
  object User : Adapter<SetUserTermsAgreementMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetUserTermsAgreementMutation.User {
      var _id: String? = null

      // Index 0 is the only accepted result, and it stands for the id key.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If no id was read, missingField throws, so every built User has a non-null id.
      return SetUserTermsAgreementMutation.User(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SetUserTermsAgreementMutation.User,
    ) {
      // The id is written as the only entry of the user object.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
