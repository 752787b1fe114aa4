package com.dravono.apps.feature.people.list.list;

/** Holds a class name string. */
public final class FragmentClassNames {
  /** Fully qualified name of the {@code d0} class. */
  public static String fragmentClassName =
      "com.dravono.apps.feature.people.list.list.d0";
}
