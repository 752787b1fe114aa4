package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_AddressEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_AddressEnum_ResponseAdapter : a_2<Core_AddressEnum> {
  public override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_AddressEnum {
    // A null string token throws NullPointerException at the !! before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return Core_AddressEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_AddressEnum,
  ) {
    // The sent string is rawValue, the same form fromJson hands to safeValueOf.
    writer.d(value.rawValue)
  }
}
