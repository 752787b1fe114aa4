package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.fragment.selections.BasicUserInfoSelections
import com.dravono.apps.android.coreapi.type.Core_PersonInterface
import com.dravono.apps.android.coreapi.type.Core_UsersConnection
import com.dravono.apps.android.coreapi.type.Core_PageInfo
import com.dravono.apps.android.coreapi.type.GraphQLBoolean
import com.dravono.apps.android.coreapi.type.GraphQLInt
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Query
import kotlin.collections.List

public object UserContactsQuerySelections {
  private val __pageInfo: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "hasNextPage",
          type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "hasPreviousPage",
          type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "startCursor",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "endCursor",
          type = GraphQLString.type
        ).build()
      )

  private val __nodes: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_PersonInterface",
          possibleTypes = listOf("Core_SelfUser", "Core_PublicUser", "Core_ConnectionUser")
        ).selections(BasicUserInfoSelections.__root)
        .build()
      )

  private val __contacts: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "pageInfo",
          type = Core_PageInfo.type.notNull()
        ).selections(__pageInfo)
        .build(),
        CompiledField.Builder(
          name = "nodes",
          type = Core_PersonInterface.type.notNull().list().notNull()
        ).selections(__nodes)
        .build()
      )

  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_contacts",
          type = Core_UsersConnection.type.notNull()
        ).alias("contacts")
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_userContacts_userId).value(CompiledVariable("userId")).build(),
          CompiledArgument.Builder(Query.__Core_userContacts_first).value(20).build(),
          CompiledArgument.Builder(Query.__Core_userContacts_after).value(CompiledVariable("after")).build()
        ))
        .selections(__contacts)
        .build()
      )
}
