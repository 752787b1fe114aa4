/*
 * Describes the paged communities query: one root field returning a connection with its nodes,
 * total count and page info. The page size is fixed in the selection, while the cursor comes from
 * the after variable. Each request therefore fetches at most one page of twenty.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_CommunitiesConnection
import com.dravono.apps.android.coreapi.type.Core_Community
import com.dravono.apps.android.coreapi.type.Core_PageInfo
import com.dravono.apps.android.coreapi.type.GraphQLBoolean
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLInt
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Query
import kotlin.collections.List

public object CommunitiesQuerySelections {
  /**
   * Each community node brings its id and name as non-null values, plus three text fields that may
   * be null.
   */
  private val __nodes: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "_id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "logoUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "bannerUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "description",
          type = GraphQLString.type
        ).build()
      )

  /**
   * pageInfo holds the flags and cursors of the connection pattern. endCursor, together with
   * hasNextPage, is what a caller passes back as after to request the following page.
   */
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

  /**
   * nodes is a non-null list of non-null communities, so a page without results arrives as an
   * empty list rather than null.
   */
  private val __communities: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "nodes",
          type = Core_Community.type.notNull().list().notNull()
        ).selections(__nodes)
        .build(),
        CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "pageInfo",
          type = Core_PageInfo.type.notNull()
        ).selections(__pageInfo)
        .build()
      )

  /**
   * Aliased to communities. first is the literal 20, so changing the page size means editing this
   * argument. after is bound to the query variable of the same name, for example the endCursor
   * from the previous page.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_communities",
          type = Core_CommunitiesConnection.type.notNull()
        ).alias("communities")
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_communities__first).value(20).build(),
          CompiledArgument.Builder(Query.__Core_communities__after).value(CompiledVariable("after")).build()
        ))
        .selections(__communities)
        .build()
      )
}
