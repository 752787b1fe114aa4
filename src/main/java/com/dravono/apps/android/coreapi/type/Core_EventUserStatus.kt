/*
 * Builds public Apollo object-type metadata holding only the GraphQL name Core_EventUserStatus.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

public class Core_EventUserStatus {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Core_EventUserStatus").build()
  }
}
