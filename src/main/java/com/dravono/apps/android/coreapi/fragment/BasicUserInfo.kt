package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Fragment
import kotlin.String

public data class BasicUserInfo(
  public val id: String,
  public val firstName: String?,
  public val lastName: String?,
  public val jobTitle: String?,
  public val organization: String?,
  public val photoUrl: String?,
) : Fragment.Data
