/*
 * Five resource ids held as public static ints that any code can reassign.
 */
package com.dravono.apps.maps;

public final class MapMiscIds {
    public static int miscId01 = 2131558436;
    public static int miscId02 = 2131558520;
    public static int miscId03 = 2131558674;
    public static int miscId04 = 2131558675;
    public static int miscId05 = 2131558704;
}
