/*
 * Reads and writes the LoginWithSecretMutation response, a chain of three required objects: Data
 * holds loginWithSecret, which holds authConnection, which holds two strings, accessToken and
 * refreshToken. Each level's fromJson passes the nested object to the next adapter wrapped in
 * obj(), which opens and closes the braces, and throws through missingField if its own field never
 * arrived. toJson walks the same chain in the same order, so the output nests exactly as the input
 * did.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.LoginWithSecretMutation

object LoginWithSecretMutation_ResponseAdapter {
  object Data : Adapter<LoginWithSecretMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("loginWithSecret")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginWithSecretMutation.Data {
      var _loginWithSecret: LoginWithSecretMutation.LoginWithSecret? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() without buffering is enough, because none of the adapters in this chain
          // rewinds the reader.
          0 -> _loginWithSecret = LoginWithSecret.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws when the response had no loginWithSecret key, so Data never holds null here.
      return LoginWithSecretMutation.Data(
        loginWithSecret = _loginWithSecret ?: missingField(reader, "loginWithSecret")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginWithSecretMutation.Data) {
      writer.name("loginWithSecret")
      LoginWithSecret.obj().toJson(writer, customScalarAdapters, value.loginWithSecret)
    }
  }

  object LoginWithSecret : Adapter<LoginWithSecretMutation.LoginWithSecret> {
    val RESPONSE_NAMES: List<String> = listOf("authConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginWithSecretMutation.LoginWithSecret {
      var _authConnection: LoginWithSecretMutation.AuthConnection? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _authConnection = AuthConnection.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws when the response had no authConnection key.
      return LoginWithSecretMutation.LoginWithSecret(
        authConnection = _authConnection ?: missingField(reader, "authConnection")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginWithSecretMutation.LoginWithSecret) {
      writer.name("authConnection")
      AuthConnection.obj().toJson(writer, customScalarAdapters, value.authConnection)
    }
  }

  object AuthConnection : Adapter<LoginWithSecretMutation.AuthConnection> {
    /**
     * selectName returns 0 for accessToken and 1 for refreshToken; the when branches rely on this
     * order, so a new name has to be appended and given its own branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("accessToken", "refreshToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginWithSecretMutation.AuthConnection {
      var _accessToken: String? = null
      var _refreshToken: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
          // StringAdapter is the non-null string adapter, unlike NullableStringAdapter, so these
          // tokens are treated as required string values.
          1 -> _refreshToken = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both tokens are required: a response holding only accessToken passes the first check and
      // throws at the refreshToken check.
      return LoginWithSecretMutation.AuthConnection(
        accessToken = _accessToken ?: missingField(reader, "accessToken"),
        refreshToken = _refreshToken ?: missingField(reader, "refreshToken")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginWithSecretMutation.AuthConnection) {
      // Writes the two tokens in RESPONSE_NAMES order inside the object opened by
      // AuthConnection.obj().
      writer.name("accessToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
      writer.name("refreshToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
    }
  }
}
