/*
 * Lists the nine event fields requested wherever the basic event fragment is spread, each with its
 * schema name and type. The query selections reuse __root inside their Core_Event fragments.
 */
package com.dravono.apps.android.coreapi.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_DateTime
import com.dravono.apps.android.coreapi.type.Core_EventStatusEnum
import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLString
import kotlin.collections.List

public object EventBasicInfoSelections {
  /**
   * Only bannerUrl is left nullable; the other eight carry notNull. Every entry is a scalar, enum
   * or date field, so none of them takes nested selections or arguments.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "_id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "slug",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "bannerUrl",
          type = GraphQLString.type
        ).build(),
        CompiledField.Builder(
          name = "startDate",
          type = Core_DateTime.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "endDate",
          type = Core_DateTime.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "timezone",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "type",
          type = Core_EventTypeEnum.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "timeStatus",
          type = Core_EventStatusEnum.type.notNull()
        ).build()
      )
}
