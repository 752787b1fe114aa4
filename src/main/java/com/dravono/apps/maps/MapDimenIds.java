/*
 * Six dimension resource ids, kept as public static ints that any code can reassign.
 */
package com.dravono.apps.maps;

public final class MapDimenIds {
    public static int dimenId01 = 2131165287;
    public static int dimenId02 = 2131165513;
    public static int dimenId03 = 2131165514;
    public static int dimenId04 = 2131165913;
    public static int dimenId05 = 2131165914;
    public static int dimenId06 = 2131166212;
}
