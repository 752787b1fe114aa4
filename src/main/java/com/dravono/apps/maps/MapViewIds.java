/*
 * Holds 51 view ids as public static ints: 25 viewIdExtra fields and 26 viewId fields. Within each
 * group the values rise with the field number. Every viewIdExtra value is larger than every viewId
 * value, so the Extra group covers the upper part of the range even though it is declared first.
 */
package com.dravono.apps.maps;

public final class MapViewIds {
    /**
     * Numerically these follow viewId26, despite coming first in the source. The fields are not
     * final, so an assignment anywhere changes the id that every reader gets.
     */
    public static int viewIdExtra01 = 2131362699;
    public static int viewIdExtra02 = 2131362710;
    public static int viewIdExtra03 = 2131362722;
    public static int viewIdExtra04 = 2131362772;
    public static int viewIdExtra05 = 2131362829;
    public static int viewIdExtra06 = 2131362868;
    public static int viewIdExtra07 = 2131362875;
    public static int viewIdExtra08 = 2131362876;
    public static int viewIdExtra09 = 2131362947;
    public static int viewIdExtra10 = 2131362983;
    public static int viewIdExtra11 = 2131363015;
    public static int viewIdExtra12 = 2131363027;
    public static int viewIdExtra13 = 2131363047;
    public static int viewIdExtra14 = 2131363057;
    public static int viewIdExtra15 = 2131363103;
    public static int viewIdExtra16 = 2131363145;
    public static int viewIdExtra17 = 2131363214;
    public static int viewIdExtra18 = 2131363238;
    public static int viewIdExtra19 = 2131363254;
    public static int viewIdExtra20 = 2131363263;
    public static int viewIdExtra21 = 2131363266;
    public static int viewIdExtra22 = 2131363347;
    public static int viewIdExtra23 = 2131363359;
    public static int viewIdExtra24 = 2131363364;
    public static int viewIdExtra25 = 2131363372;
    /**
     * Start of the lower range; viewId26 is the last value below viewIdExtra01.
     */
    public static int viewId01 = 2131361902;
    public static int viewId02 = 2131361975;
    public static int viewId03 = 2131361976;
    public static int viewId04 = 2131362011;
    public static int viewId05 = 2131362027;
    public static int viewId06 = 2131362048;
    public static int viewId07 = 2131362053;
    public static int viewId08 = 2131362126;
    public static int viewId09 = 2131362236;
    public static int viewId10 = 2131362246;
    public static int viewId11 = 2131362247;
    public static int viewId12 = 2131362248;
    public static int viewId13 = 2131362259;
    public static int viewId14 = 2131362260;
    public static int viewId15 = 2131362314;
    public static int viewId16 = 2131362316;
    public static int viewId17 = 2131362330;
    public static int viewId18 = 2131362331;
    public static int viewId19 = 2131362332;
    public static int viewId20 = 2131362336;
    public static int viewId21 = 2131362463;
    public static int viewId22 = 2131362495;
    public static int viewId23 = 2131362498;
    public static int viewId24 = 2131362500;
    public static int viewId25 = 2131362554;
    public static int viewId26 = 2131362697;
}
