/*
 * Declares the Core_CommunityContents object type descriptor, matched by its schema name string.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

public class Core_CommunityContents {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Core_CommunityContents").build()
  }
}
