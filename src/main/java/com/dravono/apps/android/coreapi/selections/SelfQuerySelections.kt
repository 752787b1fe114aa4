package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.fragment.selections.BasicUserInfoSelections
import com.dravono.apps.android.coreapi.type.Core_AuthContext
import com.dravono.apps.android.coreapi.type.Core_Email
import com.dravono.apps.android.coreapi.type.Core_PersonInterface
import com.dravono.apps.android.coreapi.type.Core_UserPreferences
import com.dravono.apps.android.coreapi.type.GraphQLBoolean
import com.dravono.apps.android.coreapi.type.GraphQLID
import com.dravono.apps.android.coreapi.type.GraphQLString
import kotlin.collections.List

public object SelfQuerySelections {
  private val __emails: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "address",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "isPrimary",
          type = GraphQLBoolean.type.notNull()
        ).build()
      )

  private val __authContext: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "hasPassword",
          type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "emails",
          type = Core_Email.type.notNull().list().notNull()
        ).selections(__emails)
        .build()
      )

  private val __onCore_SelfUser: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build()
      )

  private val __requiredUserInfo: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_SelfUser",
          possibleTypes = listOf("Core_SelfUser")
        ).selections(__onCore_SelfUser)
        .build()
      )

  private val __preferences: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "hidePresenceStatus",
          type = GraphQLBoolean.type.notNull()
        ).build()
      )

  private val __onCore_SelfUser1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "androidIntercomIdentityHash",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "preferences",
          type = Core_UserPreferences.type.notNull()
        ).selections(__preferences)
        .build(),
        CompiledFragment.Builder(
          typeCondition = "Core_PersonInterface",
          possibleTypes = listOf("Core_SelfUser")
        ).selections(BasicUserInfoSelections.__root)
        .build()
      )

  private val __additionalUserInfo: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
          typeCondition = "Core_SelfUser",
          possibleTypes = listOf("Core_SelfUser")
        ).selections(__onCore_SelfUser1)
        .build()
      )

  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_authContext",
          type = Core_AuthContext.type.notNull()
        ).alias("authContext")
        .selections(__authContext)
        .build(),
        CompiledField.Builder(
          name = "Core_selfUser",
          type = Core_PersonInterface.type
        ).alias("requiredUserInfo")
        .selections(__requiredUserInfo)
        .build(),
        CompiledField.Builder(
          name = "Core_selfUser",
          type = Core_PersonInterface.type
        ).alias("additionalUserInfo")
        .selections(__additionalUserInfo)
        .build()
      )
}
