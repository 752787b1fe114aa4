package com.dravono.apps.android.coreapi.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLString
import kotlin.collections.List

public object BasicUserInfoSelections {
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "firstName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "lastName",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "jobTitle",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "organization",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "photoUrl",
          type = GraphQLString.type
        ).build()
      )
}
