package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_ConnectionRequestActivityKind
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Maps the enum to and from its raw string value.
public object Core_ConnectionRequestActivityKind_ResponseAdapter :
    a_2<Core_ConnectionRequestActivityKind> {
  public override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_ConnectionRequestActivityKind {
    // A null token throws NullPointerException at the !! before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return Core_ConnectionRequestActivityKind.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_ConnectionRequestActivityKind,
  ) {
    // rawValue is sent, the same string form that fromJson hands to safeValueOf.
    writer.d(value.rawValue)
  }
}
