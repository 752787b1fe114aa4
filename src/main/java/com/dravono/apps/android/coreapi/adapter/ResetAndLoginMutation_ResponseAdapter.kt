/*
 * Parses and writes the ResetAndLoginMutation response, a three-level tree from Data through
 * resetAndLogin to authConnection, which holds an access token string and a refresh token string.
 * Each level has its own adapter object. A parent reads its child through child.obj(), which
 * consumes the child's braces, so parsing descends Data, then ResetAndLogin, then AuthConnection,
 * and returns the built objects upward. Every field is required, and a key missing at any level
 * makes missingField throw, which fails the whole parse. toJson mirrors the same nesting and key
 * order.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.ResetAndLoginMutation

object ResetAndLoginMutation_ResponseAdapter {
  object Data : Adapter<ResetAndLoginMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("resetAndLogin")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResetAndLoginMutation.Data {
      var _resetAndLogin: ResetAndLoginMutation.ResetAndLogin? = null
      // The loop runs until selectName returns something other than a listed index, meaning no
      // more wanted keys remain in this object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nested object is read in full here, so the loop resumes at the next key of the
          // outer object.
          0 -> _resetAndLogin = ResetAndLogin.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without resetAndLogin throws here instead of producing a Data with a null
      // child.
      return ResetAndLoginMutation.Data(
        resetAndLogin = _resetAndLogin ?: missingField(reader, "resetAndLogin")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResetAndLoginMutation.Data) {
      writer.name("resetAndLogin")
      ResetAndLogin.obj().toJson(writer, customScalarAdapters, value.resetAndLogin)
    }
  }

  /**
   * This is the intermediate level, whose one required field is authConnection. It reads and
   * writes with the same pattern as Data.
   */
  object ResetAndLogin : Adapter<ResetAndLoginMutation.ResetAndLogin> {
    val RESPONSE_NAMES: List<String> = listOf("authConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResetAndLoginMutation.ResetAndLogin {
      var _authConnection: ResetAndLoginMutation.AuthConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _authConnection = AuthConnection.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ResetAndLoginMutation.ResetAndLogin(
        authConnection = _authConnection ?: missingField(reader, "authConnection")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResetAndLoginMutation.ResetAndLogin) {
      writer.name("authConnection")
      AuthConnection.obj().toJson(writer, customScalarAdapters, value.authConnection)
    }
  }

  /**
   * This is the innermost level, holding two string fields read from one object.
   */
  object AuthConnection : Adapter<ResetAndLoginMutation.AuthConnection> {
    val RESPONSE_NAMES: List<String> = listOf("accessToken", "refreshToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResetAndLoginMutation.AuthConnection {
      var _accessToken: String? = null
      var _refreshToken: String? = null
      while (true) {
        // Keys may arrive in any order. Index 0 is accessToken and 1 is refreshToken, matching
        // their positions in RESPONSE_NAMES.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _refreshToken = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both tokens are checked only after the loop. For example, an object holding only
      // accessToken passes the first check and throws on refreshToken.
      return ResetAndLoginMutation.AuthConnection(
        accessToken = _accessToken ?: missingField(reader, "accessToken"),
        refreshToken = _refreshToken ?: missingField(reader, "refreshToken")
      )
    }

    /**
     * Keys are written in RESPONSE_NAMES order, and fromJson can read them back in any order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResetAndLoginMutation.AuthConnection) {
      writer.name("accessToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
      writer.name("refreshToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
    }
  }
}
