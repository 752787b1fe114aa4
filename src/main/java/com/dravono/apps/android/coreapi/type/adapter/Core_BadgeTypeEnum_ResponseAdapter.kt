package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_BadgeTypeEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_BadgeTypeEnum_ResponseAdapter : a_2<Core_BadgeTypeEnum> {
  public override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_BadgeTypeEnum {
    // A null token throws NullPointerException at the !!, so safeValueOf never sees null.
    val rawValue = reader.nextString()!!
    return Core_BadgeTypeEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_BadgeTypeEnum,
  ) {
    // rawValue is what goes out, matching what fromJson reads back.
    writer.d(value.rawValue)
  }
}
