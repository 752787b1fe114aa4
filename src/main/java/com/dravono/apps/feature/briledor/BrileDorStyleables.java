/*
 * Holds a large table of public static int arrays of hexadecimal constants, plus three int
 * counters, and does no computation of its own. Every value is put in place by static initializer
 * blocks, which the JVM runs once, in the order they appear, when the class is first initialized.
 * There are no methods, so other code gets data only by reading the fields directly. All fields
 * are static and none is final, so there is one shared copy per class loader, and any write to a
 * field or to an array element is seen by every later reader.
 */
package com.dravono.apps.feature.briledor;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the default one
 * exists, but an instance would carry no state because every member is static.
 */
public final class BrileDorStyleables {
    /**
     * Nothing in this class assigns pendingCount, and unlike the two counters below it has no
     * initializer block, so it reads as the int default 0 until other code writes it.
     */
    public static int pendingCount;
    /**
     * defaultOne and defaultTwo are given 1 and 2 in the block below rather than at declaration.
     * The result is the same, because that block runs during class initialization, before any
     * outside code can read either field.
     */
    public static int defaultOne;
    public static int defaultTwo;

    static {
        BrileDorStyleables.defaultOne = 1;
        BrileDorStyleables.defaultTwo = 2;
    }

    /**
     * Has 29 entries at indices 0 to 28, in ascending order, from 0x7f040058 at index 0 to
     * 0x7f040627 at index 28. It shares the run 0x7f040167 through 0x7f04016c with attrSet182, and
     * 0x7f040058, 0x7f04005f, 0x7f040270, 0x7f040587 and 0x7f040627 with attrSet005.
     */
    public static int[] attrSet001;

    static {
        // Each block like this one builds a new array and assigns it to its field. An array's
        // contents stay mutable even when the field is not reassigned, so writing one element
        // changes it for every reader of the field.
        BrileDorStyleables.attrSet001 = new int[]{0x7f040058, 0x7f04005f, 0x7f040060, 0x7f040167, 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f040197, 0x7f0401ba, 0x7f0401bb, 0x7f0401e4, 0x7f040270, 0x7f040278, 0x7f040282, 0x7f040283, 0x7f040287, 0x7f04029d, 0x7f0402b9, 0x7f040349, 0x7f040471, 0x7f0404b6, 0x7f0404c1, 0x7f0404c2, 0x7f040583, 0x7f040587, 0x7f040617, 0x7f040627};
    }

    /**
     * Holds a single value, so index 0 is its only valid position. The same value 0x10100b3 is
     * also at index 0 of attrSet053, attrSet091 and attrSet138.
     */
    public static int[] attrSet002;

    static {
        BrileDorStyleables.attrSet002 = new int[]{0x10100b3};
    }

    /**
     * Holds one value, 0x101013f, which also appears at index 0 of attrSet033 and inside
     * attrSet046, attrSet047, attrSet180 and attrSet183.
     */
    public static int[] attrSet003;

    static {
        BrileDorStyleables.attrSet003 = new int[]{0x101013f};
    }

    /**
     * An empty array, not null: its length is 0, so a for-each loop over it runs zero times and
     * any index read throws ArrayIndexOutOfBoundsException. attrSet016, attrSet083, attrSet084 and
     * attrSet085 are empty in the same way.
     */
    public static int[] attrSet004;

    static {
        BrileDorStyleables.attrSet004 = new int[]{};
    }

    /**
     * Has six entries. Five of them also appear in attrSet001, but 0x7f040110 at index 2 does not,
     * so this array is not a subset of attrSet001.
     */
    public static int[] attrSet005;

    static {
        BrileDorStyleables.attrSet005 = new int[]{0x7f040058, 0x7f04005f, 0x7f040110, 0x7f040270, 0x7f040587, 0x7f040627};
    }

    public static int[] attrSet006;

    static {
        BrileDorStyleables.attrSet006 = new int[]{0x7f040201, 0x7f0402a4};
    }

    /**
     * Has five entries. Index 0 holds 0x1010003, which is also the only value of attrSet056 and
     * attrSet072 and the first value of attrSet070, attrSet071 and attrSet129. Index 1,
     * 0x7f040002, recurs at index 1 of attrSet130.
     */
    public static int[] attrSet007;

    static {
        BrileDorStyleables.attrSet007 = new int[]{0x1010003, 0x7f040002, 0x7f0401a6, 0x7f0401a7, 0x7f0405b2};
    }

    /**
     * Has eight entries. Its first value, 0x10100f2, also appears in attrSet175 and at index 1 of
     * attrSet192.
     */
    public static int[] attrSet008;

    static {
        BrileDorStyleables.attrSet008 = new int[]{0x10100f2, 0x7f0400a7, 0x7f0400ab, 0x7f04033d, 0x7f04033e, 0x7f04046b, 0x7f04052a, 0x7f04053e};
    }

    public static int[] attrSet009;

    static {
        BrileDorStyleables.attrSet009 = new int[]{0x7f04003b, 0x7f0400cf, 0x7f040334, 0x7f040337, 0x7f04065e};
    }

    /**
     * Holds the same six values, in the same order, as attrSet166. The two are separate array
     * objects, so writing an element of one leaves the other unchanged.
     */
    public static int[] attrSet010;

    static {
        BrileDorStyleables.attrSet010 = new int[]{0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};
    }

    /**
     * Has two entries. Its second value, 0x1010199, is the only entry of attrSet167 and the first
     * entry of attrSet012.
     */
    public static int[] attrSet011;

    static {
        BrileDorStyleables.attrSet011 = new int[]{0x10100d0, 0x1010199};
    }

    /**
     * Has four entries: 0x1010199 at index 0, then the consecutive values 0x1010449 through
     * 0x101044b at indices 1 to 3.
     */
    public static int[] attrSet012;

    static {
        BrileDorStyleables.attrSet012 = new int[]{0x1010199, 0x1010449, 0x101044a, 0x101044b};
    }

    /**
     * Has nine entries: three values in the 0x0101 range come first, then six in the 0x7f04 range,
     * including the consecutive run 0x7f040330 through 0x7f040332.
     */
    public static int[] attrSet013;

    static {
        BrileDorStyleables.attrSet013 = new int[]{0x10100d4, 0x101048f, 0x1010540, 0x7f0401e4, 0x7f040202, 0x7f040330, 0x7f040331, 0x7f040332, 0x7f040579};
    }

    /**
     * Holds two consecutive pairs, 0x7f040570 and 0x7f040571, then 0x7f040575 and 0x7f040576. The
     * two values between them, 0x7f040573 and 0x7f040574, make up attrSet107, and 0x7f04056f just
     * before the first pair is attrSet144.
     */
    public static int[] attrSet014;

    static {
        BrileDorStyleables.attrSet014 = new int[]{0x7f040570, 0x7f040571, 0x7f040575, 0x7f040576};
    }

    /**
     * Holds the three consecutive values 0x7f040329 through 0x7f04032b at indices 0 to 2.
     */
    public static int[] attrSet015;

    static {
        BrileDorStyleables.attrSet015 = new int[]{0x7f040329, 0x7f04032a, 0x7f04032b};
    }

    /**
     * Empty, like attrSet004: its length is 0, and reading any index throws.
     */
    public static int[] attrSet016;

    static {
        BrileDorStyleables.attrSet016 = new int[]{};
    }

    public static int[] attrSet017;

    static {
        BrileDorStyleables.attrSet017 = new int[]{0x1010119, 0x7f040563, 0x7f040614, 0x7f040615};
    }

    /**
     * Has four entries: 0x1010142, which also sits at index 2 of attrSet173, followed by the three
     * consecutive values 0x7f04060d through 0x7f04060f.
     */
    public static int[] attrSet018;

    static {
        BrileDorStyleables.attrSet018 = new int[]{0x1010142, 0x7f04060d, 0x7f04060e, 0x7f04060f};
    }

    /**
     * All seven entries are in the 0x0101 range. Indices 1 to 4 hold the consecutive run 0x101016d
     * through 0x1010170.
     */
    public static int[] attrSet019;

    static {
        BrileDorStyleables.attrSet019 = new int[]{0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393};
    }

    /**
     * Has 22 entries. Its last four values, 0x7f04024b, 0x7f040255, 0x7f0405b7 and 0x7f0405ee, are
     * also the last four of attrSet177, in the same order.
     */
    public static int[] attrSet020;

    static {
        BrileDorStyleables.attrSet020 = new int[]{0x1010034, 0x7f04004f, 0x7f040050, 0x7f040051, 0x7f040052, 0x7f040053, 0x7f0401cc, 0x7f0401cd, 0x7f0401cf, 0x7f0401d0, 0x7f0401d3, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8, 0x7f0401e8, 0x7f040225, 0x7f04024b, 0x7f040255, 0x7f0402d8, 0x7f040335, 0x7f0405b7, 0x7f0405ee};
    }

    /**
     * Has 127 entries, the most of any array here. Index 0 is 0x1010057 and index 1 is 0x10100ae,
     * then 0x7f040003 through 0x7f04000f fill indices 2 to 14, since 2 + (0xf - 0x3) = 14.
     * 0x7f040010 is skipped, so 0x7f040011 lands at index 15.
     */
    public static int[] attrSet021;

    static {
        BrileDorStyleables.attrSet021 = new int[]{0x1010057, 0x10100ae, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023, 0x7f04002b, 0x7f040030, 0x7f040031, 0x7f040032, 0x7f040033, 0x7f04004d, 0x7f04008a, 0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2, 0x7f0400a3, 0x7f0400ae, 0x7f0400af, 0x7f0400cc, 0x7f0400d8, 0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f040121, 0x7f040122, 0x7f040123, 0x7f040124, 0x7f04013e, 0x7f040140, 0x7f040156, 0x7f040176, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9, 0x7f0401c0, 0x7f0401c5, 0x7f0401dd, 0x7f0401de, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f040282, 0x7f040295, 0x7f040339, 0x7f04033a, 0x7f04033b, 0x7f04033c, 0x7f04033f, 0x7f040340, 0x7f040341, 0x7f040342, 0x7f040343, 0x7f040344, 0x7f040345, 0x7f040346, 0x7f040347, 0x7f040490, 0x7f040491, 0x7f040492, 0x7f0404b5, 0x7f0404b7, 0x7f0404c9, 0x7f0404cb, 0x7f0404cc, 0x7f0404cd, 0x7f0404f5, 0x7f0404f8, 0x7f0404f9, 0x7f0404fa, 0x7f040557, 0x7f040558, 0x7f040592, 0x7f0405ce, 0x7f0405d0, 0x7f0405d1, 0x7f0405d2, 0x7f0405d4, 0x7f0405d5, 0x7f0405d6, 0x7f0405d7, 0x7f0405e2, 0x7f0405e3, 0x7f04062a, 0x7f04062b, 0x7f04062d, 0x7f04062e, 0x7f04066c, 0x7f04067b, 0x7f04067c, 0x7f04067d, 0x7f04067e, 0x7f04067f, 0x7f040680, 0x7f040681, 0x7f040682, 0x7f040683, 0x7f040684};
    }

    /**
     * Has 27 entries. 0x7f040063 through 0x7f040067 fill indices 2 to 6, and 0x7f040068 is absent,
     * so 0x7f040069 sits at index 7 and 0x7f040073 at 7 + (0x73 - 0x69) = 17.
     */
    public static int[] attrSet022;

    static {
        BrileDorStyleables.attrSet022 = new int[]{0x7f04004b, 0x7f040059, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040284, 0x7f040285, 0x7f0402d7, 0x7f040421, 0x7f040426, 0x7f040479, 0x7f04047b, 0x7f04066a, 0x7f04066b};
    }

    /**
     * Has ten entries. The value at index 2, 0x7f04029e, is also the only entry of attrSet055.
     */
    public static int[] attrSet023;

    static {
        BrileDorStyleables.attrSet023 = new int[]{0x1010139, 0x7f040275, 0x7f04029e, 0x7f0402a3, 0x7f040433, 0x7f04051f, 0x7f040521, 0x7f040637, 0x7f04063a, 0x7f040641};
    }

    /**
     * Has 17 entries. The seven consecutive values 0x7f040214 through 0x7f04021a occupy indices 3
     * to 9.
     */
    public static int[] attrSet024;

    static {
        BrileDorStyleables.attrSet024 = new int[]{0x7f04002f, 0x7f040061, 0x7f0401e4, 0x7f040214, 0x7f040215, 0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f040279, 0x7f04042b, 0x7f040470, 0x7f040487, 0x7f040489, 0x7f04048a, 0x7f0404d7};
    }

    /**
     * Has five entries and ends with the pair 0x7f0404fe, 0x7f040506, which is also the whole of
     * attrSet110.
     */
    public static int[] attrSet025;

    static {
        BrileDorStyleables.attrSet025 = new int[]{0x1010140, 0x7f04015c, 0x7f0402b3, 0x7f0404fe, 0x7f040506};
    }

    /**
     * Has 24 entries. The first five match attrSet158 in value and order. It runs 0x7f04007c
     * through 0x7f040080 and then 0x7f040082 through 0x7f040085, without 0x7f040081, which is the
     * only entry of attrSet152.
     */
    public static int[] attrSet026;

    static {
        BrileDorStyleables.attrSet026 = new int[]{0x101011f, 0x1010120, 0x1010440, 0x7f040061, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f04007f, 0x7f040080, 0x7f040082, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f04025e, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f040487, 0x7f040489, 0x7f04048a, 0x7f04048e, 0x7f0404fe, 0x7f040506, 0x7f04051e};
    }

    public static int[] attrSet027;

    static {
        BrileDorStyleables.attrSet027 = new int[]{0x7f04042e, 0x7f04042f};
    }

    /**
     * Holds the single value 0x7f040036, which does not appear in any other array in this class.
     */
    public static int[] attrSet028;

    static {
        BrileDorStyleables.attrSet028 = new int[]{0x7f040036};
    }

    public static int[] attrSet029;

    static {
        BrileDorStyleables.attrSet029 = new int[]{0x7f04009e, 0x7f0400aa, 0x7f0400ac};
    }

    /**
     * Has eleven consecutive values from 0x7f04019b to 0x7f0401a5: 0x1a5 - 0x19b = 10, plus one
     * gives 11. The index of any value v here is v - 0x7f04019b.
     */
    public static int[] attrSet030;

    static {
        BrileDorStyleables.attrSet030 = new int[]{0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5};
    }

    public static int[] attrSet031;

    static {
        BrileDorStyleables.attrSet031 = new int[]{0x7f0404c8, 0x7f04051d};
    }

    /**
     * Holds the single value 0x7f040059, which is also at index 1 of attrSet022.
     */
    public static int[] attrSet032;

    static {
        BrileDorStyleables.attrSet032 = new int[]{0x7f040059};
    }

    /**
     * Has 13 entries. It holds 0x7f04016d, 16e, 170, 171 and 173, which is the run in attrSet156
     * without 0x7f04016f and 0x7f040172.
     */
    public static int[] attrSet033;

    static {
        BrileDorStyleables.attrSet033 = new int[]{0x101013f, 0x1010140, 0x7f0400b4, 0x7f0400b5, 0x7f0400b6, 0x7f0400b8, 0x7f0400b9, 0x7f0400ba, 0x7f04016d, 0x7f04016e, 0x7f040170, 0x7f040171, 0x7f040173};
    }

    /**
     * Holds the eleven consecutive values 0x7f0400bc through 0x7f0400c6, at indices 0 to 10.
     */
    public static int[] attrSet034;

    static {
        BrileDorStyleables.attrSet034 = new int[]{0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6};
    }

    /**
     * Has four entries: 0x1010108 followed by the consecutive values 0x7f0400c9 through
     * 0x7f0400cb.
     */
    public static int[] attrSet035;

    static {
        BrileDorStyleables.attrSet035 = new int[]{0x1010108, 0x7f0400c9, 0x7f0400ca, 0x7f0400cb};
    }

    /**
     * Has 42 entries. Seven values in the 0x0101 range sit at indices 0 to 6, then 35 values in
     * the 0x7f04 range follow, among them 0x7f040109 through 0x7f04010f at indices 25 to 31.
     */
    public static int[] attrSet036;

    static {
        BrileDorStyleables.attrSet036 = new int[]{0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f0400d0, 0x7f0400d1, 0x7f0400d5, 0x7f0400d6, 0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dd, 0x7f0400de, 0x7f0400df, 0x7f0400e0, 0x7f0400e1, 0x7f0400e2, 0x7f0400e3, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea, 0x7f0400ec, 0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04010d, 0x7f04010e, 0x7f04010f, 0x7f0401f4, 0x7f040276, 0x7f040288, 0x7f04028c, 0x7f0404e0, 0x7f0404fe, 0x7f040506, 0x7f040527, 0x7f0405e4, 0x7f0405f4};
    }

    /**
     * Has seven entries. 0x7f0404fb and 0x7f040540, near its end, are also the last two entries of
     * attrSet102.
     */
    public static int[] attrSet037;

    static {
        BrileDorStyleables.attrSet037 = new int[]{0x7f0400ce, 0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f0404fb, 0x7f04053f, 0x7f040540};
    }

    /**
     * Holds the four consecutive values 0x7f0400fe through 0x7f040101.
     */
    public static int[] attrSet038;

    static {
        BrileDorStyleables.attrSet038 = new int[]{0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040101};
    }

    /**
     * Has three entries and skips 0x7f0402a0 between 0x7f04029f and 0x7f0402a1. That skipped value
     * appears in attrSet092.
     */
    public static int[] attrSet039;

    static {
        BrileDorStyleables.attrSet039 = new int[]{0x7f04029f, 0x7f0402a1, 0x7f0402a2};
    }

    public static int[] attrSet040;

    static {
        BrileDorStyleables.attrSet040 = new int[]{0x7f040105, 0x7f040108};
    }

    /**
     * Has three entries. The value at index 1, 0x7f04040b, is also the only entry of attrSet146.
     */
    public static int[] attrSet041;

    static {
        BrileDorStyleables.attrSet041 = new int[]{0x7f040106, 0x7f04040b, 0x7f0404fc};
    }

    /**
     * Has 24 entries. The eight consecutive values 0x7f040204 through 0x7f04020b sit at indices 4
     * to 11.
     */
    public static int[] attrSet042;

    static {
        BrileDorStyleables.attrSet042 = new int[]{0x7f040114, 0x7f040115, 0x7f040116, 0x7f040174, 0x7f040204, 0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b, 0x7f040213, 0x7f040257, 0x7f040425, 0x7f0404ea, 0x7f0404ec, 0x7f04057a, 0x7f040617, 0x7f040619, 0x7f04061a, 0x7f040622, 0x7f040626, 0x7f040629};
    }

    public static int[] attrSet043;

    static {
        BrileDorStyleables.attrSet043 = new int[]{0x7f0402e3, 0x7f0402e4};
    }

    /**
     * Has five entries. 0x10101a5 at index 0 is also index 0 of attrSet074 and index 2 of
     * attrSet135.
     */
    public static int[] attrSet044;

    static {
        BrileDorStyleables.attrSet044 = new int[]{0x10101a5, 0x101031f, 0x1010647, 0x7f040037, 0x7f0402d3};
    }

    /**
     * Has four entries. It shares 0x1010107 and 0x7f0400a4 at indices 0 and 1, and also
     * 0x7f0400b1, with attrSet106.
     */
    public static int[] attrSet045;

    static {
        BrileDorStyleables.attrSet045 = new int[]{0x1010107, 0x7f0400a4, 0x7f0400b1, 0x7f0400b2};
    }

    /**
     * Its first 27 entries, all in the 0x0101 range, match the first 27 of attrSet050 in value and
     * order. After that the two arrays differ. All five values of attrSet145 appear somewhere in
     * this array.
     */
    public static int[] attrSet046;

    static {
        BrileDorStyleables.attrSet046 = new int[]{0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f04003c, 0x7f04003f, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f0400c8, 0x7f040161, 0x7f040162, 0x7f0401cb, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040245, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04026c, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040306, 0x7f040307, 0x7f040308, 0x7f040309, 0x7f04030a, 0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040314, 0x7f040315, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040322, 0x7f04032d, 0x7f040465, 0x7f040466, 0x7f040498, 0x7f0404a4, 0x7f0404ae, 0x7f0404c3, 0x7f0404c4, 0x7f0404c5, 0x7f040644, 0x7f040646, 0x7f040648, 0x7f040671};
    }

    /**
     * Unlike attrSet046, this array has no 0x10100d0 and has the five consecutive values 0x10100d5
     * through 0x10100d9 right after 0x10100c4. It contains 0x7f04015e, the only entry of
     * attrSet194.
     */
    public static int[] attrSet047;

    static {
        BrileDorStyleables.attrSet047 = new int[]{0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f6, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10103b3, 0x10103b4, 0x10103b5, 0x10103b6, 0x1010440, 0x101053b, 0x101053c, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f0400c8, 0x7f0400f9, 0x7f0400fa, 0x7f0400fb, 0x7f0400fc, 0x7f0400fd, 0x7f04015e, 0x7f040161, 0x7f040162, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040245, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04026c, 0x7f0402dc, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040306, 0x7f040307, 0x7f040308, 0x7f040309, 0x7f04030a, 0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040314, 0x7f040315, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040322, 0x7f040327, 0x7f04032d};
    }

    /**
     * Holds the four consecutive values 0x7f0404ce through 0x7f0404d1.
     */
    public static int[] attrSet048;

    static {
        BrileDorStyleables.attrSet048 = new int[]{0x7f0404ce, 0x7f0404cf, 0x7f0404d0, 0x7f0404d1};
    }

    public static int[] attrSet049;

    static {
        BrileDorStyleables.attrSet049 = new int[]{0x7f040165, 0x7f0404a9};
    }

    /**
     * Leaves out some values that attrSet046 has and adds 0x7f040467. Because 0x7f040162 is absent
     * here, 0x7f0401cb sits at index 34 in this array but at index 35 in attrSet046, so an index
     * found in one array must not be used on the other.
     */
    public static int[] attrSet050;

    static {
        BrileDorStyleables.attrSet050 = new int[]{0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f04003c, 0x7f04003f, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f0400c8, 0x7f040161, 0x7f0401cb, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040245, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04026c, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402eb, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040302, 0x7f040307, 0x7f040308, 0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040314, 0x7f040315, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040322, 0x7f04032d, 0x7f040465, 0x7f040466, 0x7f040467, 0x7f040498, 0x7f0404a4, 0x7f0404ae, 0x7f0404c3, 0x7f0404c4, 0x7f0404c5, 0x7f040644, 0x7f040646, 0x7f040648, 0x7f040671};
    }

    /**
     * Adds 0x10101b5 and 0x10101b6 after 0x1010140. As a result, 0x101031f is at index 15 here but
     * at index 13 in attrSet046 and attrSet050.
     */
    public static int[] attrSet051;

    static {
        BrileDorStyleables.attrSet051 = new int[]{0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10101b5, 0x10101b6, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f04003c, 0x7f04003f, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f0400c8, 0x7f04015d, 0x7f040161, 0x7f040162, 0x7f0401b5, 0x7f0401cb, 0x7f040237, 0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040245, 0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04026c, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040306, 0x7f040307, 0x7f040308, 0x7f040309, 0x7f04030a, 0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040314, 0x7f040315, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040322, 0x7f04032d, 0x7f040465, 0x7f040466, 0x7f040498, 0x7f0404a4, 0x7f0404ae, 0x7f0404c5, 0x7f04056e, 0x7f040646, 0x7f040648};
    }

    public static int[] attrSet052;

    static {
        BrileDorStyleables.attrSet052 = new int[]{0x7f0402d2, 0x7f040578};
    }

    /**
     * Has seven entries: 0x10100b3 (the value of attrSet002), the consecutive run 0x7f0402e0
     * through 0x7f0402e2, then 0x7f040313, 0x7f040320 and 0x7f040321.
     */
    public static int[] attrSet053;

    static {
        BrileDorStyleables.attrSet053 = new int[]{0x10100b3, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f040313, 0x7f040320, 0x7f040321};
    }

    /**
     * Has eleven entries. It holds 0x7f040191 through 0x7f040196 and 0x7f040198 through
     * 0x7f04019a, leaving out 0x7f040197, which appears in attrSet001.
     */
    public static int[] attrSet054;

    static {
        BrileDorStyleables.attrSet054 = new int[]{0x7f04004a, 0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f040430};
    }

    /**
     * Holds one value, the same as index 2 of attrSet023.
     */
    public static int[] attrSet055;

    static {
        BrileDorStyleables.attrSet055 = new int[]{0x7f04029e};
    }

    /**
     * Holds the same single value as attrSet072, but the two are distinct array objects.
     */
    public static int[] attrSet056;

    static {
        BrileDorStyleables.attrSet056 = new int[]{0x1010003};
    }

    public static int[] attrSet057;

    static {
        BrileDorStyleables.attrSet057 = new int[]{0x7f040047, 0x7f040048, 0x7f040074, 0x7f04011c, 0x7f0401d1, 0x7f04025d, 0x7f040556, 0x7f0405fa};
    }

    /**
     * Holds 0x7f0401e4. That value also appears in attrSet001, 013, 024, 060, 064, 101, 136, 138,
     * 153 and 163.
     */
    public static int[] attrSet058;

    static {
        BrileDorStyleables.attrSet058 = new int[]{0x7f0401e4};
    }

    /**
     * Has four entries. It matches attrSet097 at indices 0, 2 and 3 and differs only at index 1:
     * 0x7f040292 here, 0x7f04034d there.
     */
    public static int[] attrSet059;

    static {
        BrileDorStyleables.attrSet059 = new int[]{0x7f040025, 0x7f040292, 0x7f04042d, 0x7f040617};
    }

    public static int[] attrSet060;

    static {
        BrileDorStyleables.attrSet060 = new int[]{0x7f040113, 0x7f0401e4, 0x7f04020c, 0x7f04020d, 0x7f040276, 0x7f040527, 0x7f040534};
    }

    /**
     * Has two consecutive values. Index 0, 0x7f04007a, is also the only entry of attrSet065.
     */
    public static int[] attrSet061;

    static {
        BrileDorStyleables.attrSet061 = new int[]{0x7f04007a, 0x7f04007b};
    }

    public static int[] attrSet062;

    static {
        BrileDorStyleables.attrSet062 = new int[]{0x7f040034, 0x7f040035, 0x7f0401bd, 0x7f0401be, 0x7f0401bf, 0x7f040226, 0x7f040227, 0x7f0402cd, 0x7f040424, 0x7f040522, 0x7f040523, 0x7f040524};
    }

    /**
     * Has ten entries, including the runs 0x7f040316 to 0x7f040318 and 0x7f040323 to 0x7f040326.
     */
    public static int[] attrSet063;

    static {
        BrileDorStyleables.attrSet063 = new int[]{0x7f0402df, 0x7f040316, 0x7f040317, 0x7f040318, 0x7f040323, 0x7f040324, 0x7f040325, 0x7f040326, 0x7f040328, 0x7f04032c};
    }

    /**
     * Has 17 entries. 0x101000e at index 0 is also index 0 of attrSet102, attrSet117, attrSet161
     * and attrSet180, and index 1 of attrSet118.
     */
    public static int[] attrSet064;

    static {
        BrileDorStyleables.attrSet064 = new int[]{0x101000e, 0x7f040061, 0x7f040062, 0x7f040089, 0x7f0401e4, 0x7f0401f4, 0x7f04021b, 0x7f04021c, 0x7f040276, 0x7f040286, 0x7f040423, 0x7f0404be, 0x7f0404e0, 0x7f0404fe, 0x7f040506, 0x7f040527, 0x7f040663};
    }

    public static int[] attrSet065;

    static {
        BrileDorStyleables.attrSet065 = new int[]{0x7f04007a};
    }

    public static int[] attrSet066;

    static {
        BrileDorStyleables.attrSet066 = new int[]{0x7f0402c4, 0x7f040336};
    }

    /**
     * Holds the eight consecutive values 0x7f04024c through 0x7f040253.
     */
    public static int[] attrSet067;

    static {
        BrileDorStyleables.attrSet067 = new int[]{0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f04024f, 0x7f040250, 0x7f040251, 0x7f040252, 0x7f040253};
    }

    /**
     * Has ten entries: five in the 0x0101 range, then five in the 0x7f04 range, including
     * 0x7f040254 through 0x7f040256.
     */
    public static int[] attrSet068;

    static {
        BrileDorStyleables.attrSet068 = new int[]{0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f04024a, 0x7f040254, 0x7f040255, 0x7f040256, 0x7f04064d};
    }

    public static int[] attrSet069;

    static {
        BrileDorStyleables.attrSet069 = new int[]{0x1010109, 0x1010200, 0x7f040259};
    }

    /**
     * Has three entries. attrSet071 is this array with index 1 removed, so 0x10100d1 is at index 2
     * here and at index 1 there. attrSet072 keeps only index 0.
     */
    public static int[] attrSet070;

    static {
        BrileDorStyleables.attrSet070 = new int[]{0x1010003, 0x10100d0, 0x10100d1};
    }

    public static int[] attrSet071;

    static {
        BrileDorStyleables.attrSet071 = new int[]{0x1010003, 0x10100d1};
    }

    public static int[] attrSet072;

    static {
        BrileDorStyleables.attrSet072 = new int[]{0x1010003};
    }

    /**
     * All twelve entries are in the 0x0101 range, including the runs 0x10101a1 to 0x10101a4 and
     * 0x1010510 to 0x1010513.
     */
    public static int[] attrSet073;

    static {
        BrileDorStyleables.attrSet073 = new int[]{0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513};
    }

    /**
     * Has two entries. 0x1010514 comes directly after the end of the 0x1010510 to 0x1010513 run in
     * attrSet073.
     */
    public static int[] attrSet074;

    static {
        BrileDorStyleables.attrSet074 = new int[]{0x10101a5, 0x1010514};
    }

    /**
     * Holds the eleven consecutive values 0x7f040261 through 0x7f04026b.
     */
    public static int[] attrSet075;

    static {
        BrileDorStyleables.attrSet075 = new int[]{0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f04026b};
    }

    /**
     * Has 14 entries. The four consecutive values 0x7f040296 through 0x7f040299 sit at indices 5
     * to 8.
     */
    public static int[] attrSet076;

    static {
        BrileDorStyleables.attrSet076 = new int[]{0x7f040039, 0x7f040086, 0x7f04009c, 0x7f040175, 0x7f04018b, 0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299, 0x7f040485, 0x7f0404e2, 0x7f0404e3, 0x7f0404e6, 0x7f040674};
    }

    public static int[] attrSet077;

    static {
        BrileDorStyleables.attrSet077 = new int[]{0x7f040126, 0x7f04032e, 0x7f04032f, 0x7f0404a0, 0x7f0404a1, 0x7f0404a2, 0x7f04061b, 0x7f040623};
    }

    public static int[] attrSet078;

    static {
        BrileDorStyleables.attrSet078 = new int[]{0x7f040040, 0x7f04018c, 0x7f0401c6, 0x7f0401c7, 0x7f04048f};
    }

    /**
     * Has eight entries. attrSet026 holds every one of them except 0x7f04048c.
     */
    public static int[] attrSet079;

    static {
        BrileDorStyleables.attrSet079 = new int[]{0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f040487, 0x7f040489, 0x7f04048a, 0x7f04048c, 0x7f04048e};
    }

    /**
     * Has three entries. 0x1010220 at index 0 is also index 0 of attrSet100 and index 5 of
     * attrSet154.
     */
    public static int[] attrSet080;

    static {
        BrileDorStyleables.attrSet080 = new int[]{0x1010220, 0x7f04027c, 0x7f040617};
    }

    /**
     * Has 19 entries: 0x101031f through 0x1010328, then 0x10103fa and 0x1010440, then seven values
     * in the 0x7f04 range. attrSet184 repeats everything from 0x1010320 to 0x1010440 but not
     * 0x101031f.
     */
    public static int[] attrSet081;

    static {
        BrileDorStyleables.attrSet081 = new int[]{0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f040190, 0x7f04025a, 0x7f040465, 0x7f040467, 0x7f040644, 0x7f040646, 0x7f040648};
    }

    /**
     * Has 21 entries and matches attrSet087 through index 15 (0x7f040648). After that, this array
     * ends with 0x7f040676 through 0x7f04067a, while attrSet087 ends with 0x7f040675 through
     * 0x7f040679, so 0x7f040676 is at index 16 here but 17 there.
     */
    public static int[] attrSet082;

    static {
        BrileDorStyleables.attrSet082 = new int[]{0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f040190, 0x7f04025a, 0x7f040465, 0x7f040467, 0x7f040646, 0x7f040648, 0x7f040676, 0x7f040677, 0x7f040678, 0x7f040679, 0x7f04067a};
    }

    /**
     * This and the next two arrays are empty. Each is its own zero-length array, so checking their
     * length gives 0 and any element read throws.
     */
    public static int[] attrSet083;

    static {
        BrileDorStyleables.attrSet083 = new int[]{};
    }

    public static int[] attrSet084;

    static {
        BrileDorStyleables.attrSet084 = new int[]{};
    }

    public static int[] attrSet085;

    static {
        BrileDorStyleables.attrSet085 = new int[]{};
    }

    /**
     * Has twelve entries, including the four consecutive values 0x7f04049b through 0x7f04049e.
     */
    public static int[] attrSet086;

    static {
        BrileDorStyleables.attrSet086 = new int[]{0x7f040190, 0x7f0401cb, 0x7f04025a, 0x7f0402cf, 0x7f040467, 0x7f040498, 0x7f04049b, 0x7f04049c, 0x7f04049d, 0x7f04049e, 0x7f040541, 0x7f040646};
    }

    public static int[] attrSet087;

    static {
        BrileDorStyleables.attrSet087 = new int[]{0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f040190, 0x7f04025a, 0x7f040465, 0x7f040467, 0x7f040646, 0x7f040648, 0x7f040675, 0x7f040676, 0x7f040677, 0x7f040678, 0x7f040679};
    }

    public static int[] attrSet088;

    static {
        BrileDorStyleables.attrSet088 = new int[]{0x7f04025a, 0x7f040467, 0x7f040468, 0x7f040469, 0x7f04047c, 0x7f04047e, 0x7f04047f, 0x7f04064a, 0x7f04064b, 0x7f04064c, 0x7f04066e, 0x7f04066f, 0x7f040670};
    }

    /**
     * Starts with 0x10100c4 and then 0x10100f4 through 0x10100fa without 0x10100f6, the same order
     * as in attrSet046. It ends with four values, 0x7f040422, 0x7f040428, 0x7f040432 and
     * 0x7f040436, that attrSet046 does not have.
     */
    public static int[] attrSet089;

    static {
        BrileDorStyleables.attrSet089 = new int[]{0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5, 0x10103b6, 0x7f040077, 0x7f040078, 0x7f040079, 0x7f0400c8, 0x7f040161, 0x7f040162, 0x7f04026c, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040306, 0x7f040308, 0x7f040309, 0x7f04030a, 0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040314, 0x7f040315, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040322, 0x7f04032d, 0x7f040422, 0x7f040428, 0x7f040432, 0x7f040436};
    }

    public static int[] attrSet090;

    static {
        BrileDorStyleables.attrSet090 = new int[]{0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f0401bb, 0x7f0401c3, 0x7f040429, 0x7f040525};
    }

    /**
     * Has four entries. 0x10100f4 and 0x10100f5 also appear together in attrSet046, 047, 050, 051
     * and 089.
     */
    public static int[] attrSet091;

    static {
        BrileDorStyleables.attrSet091 = new int[]{0x10100b3, 0x10100f4, 0x10100f5, 0x1010181};
    }

    /**
     * Has three entries. 0x7f040640 is also the last entry of attrSet161.
     */
    public static int[] attrSet092;

    static {
        BrileDorStyleables.attrSet092 = new int[]{0x7f04029c, 0x7f0402a0, 0x7f040640};
    }

    public static int[] attrSet093;

    static {
        BrileDorStyleables.attrSet093 = new int[]{0x10102ac, 0x10102ad};
    }

    public static int[] attrSet094;

    static {
        BrileDorStyleables.attrSet094 = new int[]{0x7f0400f6, 0x7f040293, 0x7f040294};
    }

    /**
     * Holds 23 consecutive values: 0x366 - 0x350 = 0x16 = 22, plus one gives 23, from index 0 to
     * 22.
     */
    public static int[] attrSet095;

    static {
        BrileDorStyleables.attrSet095 = new int[]{0x7f040350, 0x7f040351, 0x7f040352, 0x7f040353, 0x7f040354, 0x7f040355, 0x7f040356, 0x7f040357, 0x7f040358, 0x7f040359, 0x7f04035a, 0x7f04035b, 0x7f04035c, 0x7f04035d, 0x7f04035e, 0x7f04035f, 0x7f040360, 0x7f040361, 0x7f040362, 0x7f040363, 0x7f040364, 0x7f040365, 0x7f040366};
    }

    /**
     * Has five entries. attrSet097 is this array without 0x7f04034f at index 2, so 0x7f04042d is
     * at index 3 here and at index 2 there.
     */
    public static int[] attrSet096;

    static {
        BrileDorStyleables.attrSet096 = new int[]{0x7f040025, 0x7f04034d, 0x7f04034f, 0x7f04042d, 0x7f040617};
    }

    public static int[] attrSet097;

    static {
        BrileDorStyleables.attrSet097 = new int[]{0x7f040025, 0x7f04034d, 0x7f04042d, 0x7f040617};
    }

    /**
     * Holds 0x7f04005a through 0x7f04005d at indices 0 to 3, then 0x7f040061 at index 4.
     */
    public static int[] attrSet098;

    static {
        BrileDorStyleables.attrSet098 = new int[]{0x7f04005a, 0x7f04005b, 0x7f04005c, 0x7f04005d, 0x7f040061};
    }

    /**
     * Holds the six consecutive values 0x7f0403ef through 0x7f0403f4.
     */
    public static int[] attrSet099;

    static {
        BrileDorStyleables.attrSet099 = new int[]{0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 0x7f0403f2, 0x7f0403f3, 0x7f0403f4};
    }

    /**
     * Has seven entries, ending with the consecutive run 0x7f04053a through 0x7f04053d.
     */
    public static int[] attrSet100;

    static {
        BrileDorStyleables.attrSet100 = new int[]{0x1010220, 0x101048c, 0x7f0401dc, 0x7f04053a, 0x7f04053b, 0x7f04053c, 0x7f04053d};
    }

    /**
     * Has 22 entries. 0x10101b7 through 0x10101ba sit at indices 1 to 4 and are also the first
     * four entries of attrSet104.
     */
    public static int[] attrSet101;

    static {
        BrileDorStyleables.attrSet101 = new int[]{0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040061, 0x7f040062, 0x7f04017f, 0x7f0401e4, 0x7f040287, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028d, 0x7f04028e, 0x7f0404e0, 0x7f0404fe, 0x7f040506, 0x7f04057b, 0x7f04057c, 0x7f040628};
    }

    public static int[] attrSet102;

    static {
        BrileDorStyleables.attrSet102 = new int[]{0x101000e, 0x7f0400cd, 0x7f0404fb, 0x7f040540};
    }

    public static int[] attrSet103;

    static {
        BrileDorStyleables.attrSet103 = new int[]{0x101020d, 0x7f040061, 0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab, 0x7f040476, 0x7f0404ca, 0x7f040685, 0x7f040686, 0x7f040687};
    }

    public static int[] attrSet104;

    static {
        BrileDorStyleables.attrSet104 = new int[]{0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f0402b1, 0x7f0402bd, 0x7f0402be, 0x7f0402c5, 0x7f0402c6, 0x7f0402cb};
    }

    /**
     * Has 13 entries, including 0x7f0400d2 through 0x7f0400d5 at indices 3 to 6.
     */
    public static int[] attrSet105;

    static {
        BrileDorStyleables.attrSet105 = new int[]{0x10101e5, 0x7f0400b7, 0x7f0400d0, 0x7f0400d2, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5, 0x7f0404e0, 0x7f0404fe, 0x7f040506, 0x7f040572, 0x7f04057b, 0x7f04057c};
    }

    /**
     * Has eleven entries, ending with 0x7f040665 at index 10. attrSet109 also ends with that
     * value, and attrSet174 holds it alone.
     */
    public static int[] attrSet106;

    static {
        BrileDorStyleables.attrSet106 = new int[]{0x1010107, 0x7f0400a4, 0x7f0400a6, 0x7f0400a8, 0x7f0400a9, 0x7f0400b1, 0x7f0400c7, 0x7f0400d7, 0x7f0401f6, 0x7f0401fd, 0x7f040665};
    }

    public static int[] attrSet107;

    static {
        BrileDorStyleables.attrSet107 = new int[]{0x7f040573, 0x7f040574};
    }

    /**
     * Has five entries. 0x7f0401c1 and 0x7f0401c2 also sit at indices 5 and 6 of attrSet138.
     */
    public static int[] attrSet108;

    static {
        BrileDorStyleables.attrSet108 = new int[]{0x7f0401bc, 0x7f0401c1, 0x7f0401c2, 0x7f0401c4, 0x7f0402d9};
    }

    public static int[] attrSet109;

    static {
        BrileDorStyleables.attrSet109 = new int[]{0x7f0400b1, 0x7f040665};
    }

    /**
     * Holds the pair 0x7f0404fe, 0x7f040506, which also appears side by side in attrSet025, 026,
     * 036, 064, 101, 105, 137, 138, 156, 158, 163 and 180.
     */
    public static int[] attrSet110;

    static {
        BrileDorStyleables.attrSet110 = new int[]{0x7f0404fe, 0x7f040506};
    }

    /**
     * Has seven entries: 0x7f0405fe through 0x7f040601, then 0x7f04063b through 0x7f04063d.
     */
    public static int[] attrSet111;

    static {
        BrileDorStyleables.attrSet111 = new int[]{0x7f0405fe, 0x7f0405ff, 0x7f040600, 0x7f040601, 0x7f04063b, 0x7f04063c, 0x7f04063d};
    }

    /**
     * Together with attrSet113, this array shares indices 1 and 2. The two differ only at index 0:
     * 0x10104b6 here, 0x1010034 there.
     */
    public static int[] attrSet112;

    static {
        BrileDorStyleables.attrSet112 = new int[]{0x10104b6, 0x101057f, 0x7f040335};
    }

    public static int[] attrSet113;

    static {
        BrileDorStyleables.attrSet113 = new int[]{0x1010034, 0x101057f, 0x7f040335};
    }

    public static int[] attrSet114;

    static {
        BrileDorStyleables.attrSet114 = new int[]{0x7f040061, 0x7f040107, 0x7f0402d0};
    }

    public static int[] attrSet115;

    static {
        BrileDorStyleables.attrSet115 = new int[]{0x7f04034a, 0x7f04034c, 0x7f040470, 0x7f040584, 0x7f040618};
    }

    /**
     * Has three entries. Index 0, 0x7f0400b0, is also index 0 of attrSet186.
     */
    public static int[] attrSet116;

    static {
        BrileDorStyleables.attrSet116 = new int[]{0x7f0400b0, 0x7f0401d2, 0x7f040367};
    }

    /**
     * Has six entries, all in the 0x0101 range. attrSet118 contains five of them but not
     * 0x10101e0.
     */
    public static int[] attrSet117;

    static {
        BrileDorStyleables.attrSet117 = new int[]{0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0};
    }

    /**
     * Has 23 entries: thirteen in the 0x0101 range at indices 0 to 12, then ten in the 0x7f04
     * range at indices 13 to 22.
     */
    public static int[] attrSet118;

    static {
        BrileDorStyleables.attrSet118 = new int[]{0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f040010, 0x7f040024, 0x7f040027, 0x7f040038, 0x7f040166, 0x7f04028d, 0x7f04028e, 0x7f04047a, 0x7f040520, 0x7f040630};
    }

    /**
     * Has nine entries. The six consecutive values 0x101012c through 0x1010131 fill indices 1 to
     * 6.
     */
    public static int[] attrSet119;

    static {
        BrileDorStyleables.attrSet119 = new int[]{0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f0404bd, 0x7f04057d};
    }

    /**
     * Holds the six consecutive values 0x7f040437 through 0x7f04043c.
     */
    public static int[] attrSet120;

    static {
        BrileDorStyleables.attrSet120 = new int[]{0x7f040437, 0x7f040438, 0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c};
    }

    public static int[] attrSet121;

    static {
        BrileDorStyleables.attrSet121 = new int[]{0x7f04003c, 0x7f04003f, 0x7f0401cb, 0x7f040464, 0x7f040466, 0x7f040498, 0x7f0404c3, 0x7f0404c4, 0x7f0404c5, 0x7f040646};
    }

    /**
     * Holds the eight consecutive values 0x7f04045a through 0x7f040461.
     */
    public static int[] attrSet122;

    static {
        BrileDorStyleables.attrSet122 = new int[]{0x7f04045a, 0x7f04045b, 0x7f04045c, 0x7f04045d, 0x7f04045e, 0x7f04045f, 0x7f040460, 0x7f040461};
    }

    public static int[] attrSet123;

    static {
        BrileDorStyleables.attrSet123 = new int[]{0x7f04047d, 0x7f040480};
    }

    /**
     * Has 25 entries: nine in the 0x0101 range and sixteen in the 0x7f04 range. It shares
     * 0x7f040087, 0x7f040088, 0x7f0405ef and 0x7f0405f0 with attrSet178.
     */
    public static int[] attrSet124;

    static {
        BrileDorStyleables.attrSet124 = new int[]{0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x10100af, 0x101014f, 0x1010164, 0x10103ac, 0x1010535, 0x7f040087, 0x7f040088, 0x7f0404e7, 0x7f0405dd, 0x7f0405de, 0x7f0405df, 0x7f0405e0, 0x7f0405e1, 0x7f0405ef, 0x7f0405f0, 0x7f0405f1, 0x7f0405f2, 0x7f0405f5, 0x7f0405f6, 0x7f0405f7, 0x7f0405f8};
    }

    public static int[] attrSet125;

    static {
        BrileDorStyleables.attrSet125 = new int[]{0x7f040044, 0x7f04018d, 0x7f0402dc, 0x7f04043d, 0x7f040465, 0x7f040528};
    }

    public static int[] attrSet126;

    static {
        BrileDorStyleables.attrSet126 = new int[]{0x7f0401ac, 0x7f0402dd};
    }

    public static int[] attrSet127;

    static {
        BrileDorStyleables.attrSet127 = new int[]{0x7f0405b3, 0x7f0405b4, 0x7f0405b5};
    }

    /**
     * Has eleven entries. The five consecutive values 0x7f0404af through 0x7f0404b3 sit at indices
     * 5 to 9.
     */
    public static int[] attrSet128;

    static {
        BrileDorStyleables.attrSet128 = new int[]{0x10100d0, 0x7f0401b6, 0x7f0401f5, 0x7f040200, 0x7f0402da, 0x7f0404af, 0x7f0404b0, 0x7f0404b1, 0x7f0404b2, 0x7f0404b3, 0x7f0404dd};
    }

    public static int[] attrSet129;

    static {
        BrileDorStyleables.attrSet129 = new int[]{0x1010003, 0x10101ed, 0x7f040046, 0x7f040478};
    }

    /**
     * Has four entries. 0x7f040002 at index 1 is also at index 1 of attrSet007.
     */
    public static int[] attrSet130;

    static {
        BrileDorStyleables.attrSet130 = new int[]{0x10104ee, 0x7f040002, 0x7f040431, 0x7f040662};
    }

    /**
     * This and the next three arrays each hold exactly one value, so index 0 is the only valid
     * position in each.
     */
    public static int[] attrSet131;

    static {
        BrileDorStyleables.attrSet131 = new int[]{0x7f040566};
    }

    public static int[] attrSet132;

    static {
        BrileDorStyleables.attrSet132 = new int[]{0x7f04046d};
    }

    public static int[] attrSet133;

    static {
        BrileDorStyleables.attrSet133 = new int[]{0x7f0401ae};
    }

    public static int[] attrSet134;

    static {
        BrileDorStyleables.attrSet134 = new int[]{0x7f040260};
    }

    public static int[] attrSet135;

    static {
        BrileDorStyleables.attrSet135 = new int[]{0x1010155, 0x1010159, 0x10101a5, 0x7f0403eb, 0x7f0404fe};
    }

    public static int[] attrSet136;

    static {
        BrileDorStyleables.attrSet136 = new int[]{0x7f040028, 0x7f040061, 0x7f0401e4, 0x7f0402af, 0x7f0402b0, 0x7f0402b5, 0x7f0402b6, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402d6, 0x7f04042a};
    }

    public static int[] attrSet137;

    static {
        BrileDorStyleables.attrSet137 = new int[]{0x7f04026f, 0x7f0402b8, 0x7f04042c, 0x7f040487, 0x7f04048c, 0x7f04048e, 0x7f0404fe, 0x7f040506};
    }

    /**
     * Has 36 entries. The eight consecutive values 0x7f0402bc through 0x7f0402c3 fill indices 16
     * to 23, and 0x7f040631 is last at index 35.
     */
    public static int[] attrSet138;

    static {
        BrileDorStyleables.attrSet138 = new int[]{0x10100b3, 0x10100d4, 0x10100dd, 0x101011f, 0x7f04008c, 0x7f0401c1, 0x7f0401c2, 0x7f0401da, 0x7f0401e4, 0x7f04026f, 0x7f0402b0, 0x7f0402b2, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c7, 0x7f0402c9, 0x7f0402cb, 0x7f0402cc, 0x7f04042a, 0x7f0404fe, 0x7f040506, 0x7f04057e, 0x7f04057f, 0x7f040580, 0x7f040581, 0x7f040631};
    }

    public static int[] attrSet139;

    static {
        BrileDorStyleables.attrSet139 = new int[]{0x1010001, 0x10100d0, 0x7f0404e4};
    }

    public static int[] attrSet140;

    static {
        BrileDorStyleables.attrSet140 = new int[]{0x7f040104, 0x7f0405b1};
    }

    /**
     * Has 19 entries, including the five consecutive values 0x7f04055e through 0x7f040562.
     */
    public static int[] attrSet141;

    static {
        BrileDorStyleables.attrSet141 = new int[]{0x7f04004c, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f040333, 0x7f04041e, 0x7f040427, 0x7f04046a, 0x7f040474, 0x7f040482, 0x7f0404e1, 0x7f04055e, 0x7f04055f, 0x7f040560, 0x7f040561, 0x7f040562, 0x7f040632, 0x7f040633, 0x7f040634};
    }

    /**
     * Holds 0x7f04027c, which also appears in attrSet080, attrSet160 and attrSet187.
     */
    public static int[] attrSet142;

    static {
        BrileDorStyleables.attrSet142 = new int[]{0x7f04027c};
    }

    public static int[] attrSet143;

    static {
        BrileDorStyleables.attrSet143 = new int[]{0x1010176, 0x10102c9, 0x7f040484};
    }

    public static int[] attrSet144;

    static {
        BrileDorStyleables.attrSet144 = new int[]{0x7f04056f};
    }

    /**
     * All five values here also appear in attrSet046.
     */
    public static int[] attrSet145;

    static {
        BrileDorStyleables.attrSet145 = new int[]{0x10100dc, 0x101031f, 0x7f040307, 0x7f040465, 0x7f040671};
    }

    public static int[] attrSet146;

    static {
        BrileDorStyleables.attrSet146 = new int[]{0x7f04040b};
    }

    public static int[] attrSet147;

    static {
        BrileDorStyleables.attrSet147 = new int[]{0x7f040434, 0x7f040669};
    }

    public static int[] attrSet148;

    static {
        BrileDorStyleables.attrSet148 = new int[]{0x7f040486, 0x7f04048d};
    }

    /**
     * Has twelve entries, including the five consecutive values 0x7f04021d through 0x7f040221 at
     * indices 3 to 7.
     */
    public static int[] attrSet149;

    static {
        BrileDorStyleables.attrSet149 = new int[]{0x10100c4, 0x10100eb, 0x10100f1, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221, 0x7f0402de, 0x7f0404de, 0x7f04054c, 0x7f040564};
    }

    public static int[] attrSet150;

    static {
        BrileDorStyleables.attrSet150 = new int[]{0x101014f, 0x7f0404e5};
    }

    public static int[] attrSet151;

    static {
        BrileDorStyleables.attrSet151 = new int[]{0x7f0402a5};
    }

    /**
     * Holds 0x7f040081, the value missing from the run 0x7f04007c to 0x7f040085 in attrSet026.
     */
    public static int[] attrSet152;

    static {
        BrileDorStyleables.attrSet152 = new int[]{0x7f040081};
    }

    public static int[] attrSet153;

    static {
        BrileDorStyleables.attrSet153 = new int[]{0x1010034, 0x101014f, 0x1010150, 0x7f040061, 0x7f0401ad, 0x7f0401b0, 0x7f0401e4, 0x7f040258, 0x7f040277, 0x7f040470, 0x7f04057b, 0x7f04057c, 0x7f040616};
    }

    /**
     * Has 29 entries. It shares 0x1010034, 0x101014f, 0x1010150, 0x7f040061 and 0x7f040277 with
     * attrSet153.
     */
    public static int[] attrSet154;

    static {
        BrileDorStyleables.attrSet154 = new int[]{0x1010034, 0x10100da, 0x101011f, 0x101014f, 0x1010150, 0x1010220, 0x1010264, 0x7f04003d, 0x7f04003e, 0x7f04004e, 0x7f040057, 0x7f040061, 0x7f040109, 0x7f04015b, 0x7f0401af, 0x7f04025f, 0x7f04026f, 0x7f040277, 0x7f04028f, 0x7f0402db, 0x7f0404c6, 0x7f0404c7, 0x7f0404f2, 0x7f0404f3, 0x7f0404f4, 0x7f040582, 0x7f04058d, 0x7f040664, 0x7f040672};
    }

    /**
     * Spans 0x7f04017a to 0x7f040184, which is eleven values, but skips 0x7f04017f, leaving ten
     * entries. 0x7f040180 therefore sits at index 5, not 6.
     */
    public static int[] attrSet155;

    static {
        BrileDorStyleables.attrSet155 = new int[]{0x7f04017a, 0x7f04017b, 0x7f04017c, 0x7f04017d, 0x7f04017e, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184};
    }

    /**
     * Has eleven entries: 0x7f04016d through 0x7f040173 at indices 0 to 6, then four more values.
     */
    public static int[] attrSet156;

    static {
        BrileDorStyleables.attrSet156 = new int[]{0x7f04016d, 0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172, 0x7f040173, 0x7f0404fe, 0x7f040506, 0x7f04057b, 0x7f04057c};
    }

    /**
     * Holds 20 consecutive values: 0x51c - 0x509 = 0x13 = 19, plus one gives 20.
     */
    public static int[] attrSet157;

    static {
        BrileDorStyleables.attrSet157 = new int[]{0x7f040509, 0x7f04050a, 0x7f04050b, 0x7f04050c, 0x7f04050d, 0x7f04050e, 0x7f04050f, 0x7f040510, 0x7f040511, 0x7f040512, 0x7f040513, 0x7f040514, 0x7f040515, 0x7f040516, 0x7f040517, 0x7f040518, 0x7f040519, 0x7f04051a, 0x7f04051b, 0x7f04051c};
    }

    public static int[] attrSet158;

    static {
        BrileDorStyleables.attrSet158 = new int[]{0x101011f, 0x1010120, 0x1010440, 0x7f040061, 0x7f04007c, 0x7f040179, 0x7f0404fe, 0x7f040506};
    }

    public static int[] attrSet159;

    static {
        BrileDorStyleables.attrSet159 = new int[]{0x7f0400ad, 0x7f0400b3, 0x7f040146, 0x7f0404e9, 0x7f0405b6};
    }

    public static int[] attrSet160;

    static {
        BrileDorStyleables.attrSet160 = new int[]{0x7f0401d5, 0x7f04027c, 0x7f0402aa};
    }

    /**
     * Has 30 entries: five in the 0x0101 range, then 25 in the 0x7f04 range, including 0x7f040608
     * through 0x7f04060c.
     */
    public static int[] attrSet161;

    static {
        BrileDorStyleables.attrSet161 = new int[]{0x101000e, 0x1010024, 0x1010146, 0x10102de, 0x10102df, 0x7f04026d, 0x7f04026e, 0x7f0402d4, 0x7f0402d5, 0x7f040435, 0x7f0405fb, 0x7f0405fc, 0x7f0405fd, 0x7f040602, 0x7f040603, 0x7f040604, 0x7f040608, 0x7f040609, 0x7f04060a, 0x7f04060b, 0x7f04060c, 0x7f040610, 0x7f040611, 0x7f040612, 0x7f040637, 0x7f040638, 0x7f040639, 0x7f04063e, 0x7f04063f, 0x7f040640};
    }

    public static int[] attrSet162;

    static {
        BrileDorStyleables.attrSet162 = new int[]{0x7f040543, 0x7f040544, 0x7f040545};
    }

    public static int[] attrSet163;

    static {
        BrileDorStyleables.attrSet163 = new int[]{0x101011f, 0x7f040026, 0x7f040041, 0x7f04005e, 0x7f040061, 0x7f040062, 0x7f0401e4, 0x7f04041f, 0x7f0404fe, 0x7f040506};
    }

    /**
     * Has five entries. The last, 0x7f0404b6, also appears in attrSet001 and attrSet182.
     */
    public static int[] attrSet164;

    static {
        BrileDorStyleables.attrSet164 = new int[]{0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f0404b6};
    }

    public static int[] attrSet165;

    static {
        BrileDorStyleables.attrSet165 = new int[]{0x10100d0, 0x7f040163};
    }

    /**
     * Same values and order as attrSet010, held in a separate array.
     */
    public static int[] attrSet166;

    static {
        BrileDorStyleables.attrSet166 = new int[]{0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};
    }

    public static int[] attrSet167;

    static {
        BrileDorStyleables.attrSet167 = new int[]{0x1010199};
    }

    public static int[] attrSet168;

    static {
        BrileDorStyleables.attrSet168 = new int[]{0x7f0401b1};
    }

    public static int[] attrSet169;

    static {
        BrileDorStyleables.attrSet169 = new int[]{0x7f0404b8, 0x7f0404b9};
    }

    public static int[] attrSet170;

    static {
        BrileDorStyleables.attrSet170 = new int[]{0x7f0401d5, 0x7f0405f3};
    }

    public static int[] attrSet171;

    static {
        BrileDorStyleables.attrSet171 = new int[]{0x7f040164, 0x7f040483, 0x7f04065f};
    }

    public static int[] attrSet172;

    static {
        BrileDorStyleables.attrSet172 = new int[]{0x7f04058f};
    }

    public static int[] attrSet173;

    static {
        BrileDorStyleables.attrSet173 = new int[]{0x1010124, 0x1010125, 0x1010142, 0x7f040529, 0x7f04055d, 0x7f040590, 0x7f040591, 0x7f040593, 0x7f040605, 0x7f040606, 0x7f040607, 0x7f040636, 0x7f040642, 0x7f040643};
    }

    public static int[] attrSet174;

    static {
        BrileDorStyleables.attrSet174 = new int[]{0x7f040665};
    }

    public static int[] attrSet175;

    static {
        BrileDorStyleables.attrSet175 = new int[]{0x1010002, 0x10100f2, 0x101014f};
    }

    /**
     * Spans 0x7f040594 to 0x7f0405b0, which is 29 values, but leaves out 0x7f0405aa and
     * 0x7f0405ad, so it has 27 entries. 0x7f0405ab sits at index 22.
     */
    public static int[] attrSet176;

    static {
        BrileDorStyleables.attrSet176 = new int[]{0x7f040594, 0x7f040595, 0x7f040596, 0x7f040597, 0x7f040598, 0x7f040599, 0x7f04059a, 0x7f04059b, 0x7f04059c, 0x7f04059d, 0x7f04059e, 0x7f04059f, 0x7f0405a0, 0x7f0405a1, 0x7f0405a2, 0x7f0405a3, 0x7f0405a4, 0x7f0405a5, 0x7f0405a6, 0x7f0405a7, 0x7f0405a8, 0x7f0405a9, 0x7f0405ab, 0x7f0405ac, 0x7f0405ae, 0x7f0405af, 0x7f0405b0};
    }

    /**
     * Has 16 entries: twelve in the 0x0101 range, then the four values that also end attrSet020.
     */
    public static int[] attrSet177;

    static {
        BrileDorStyleables.attrSet177 = new int[]{0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f04024b, 0x7f040255, 0x7f0405b7, 0x7f0405ee};
    }

    public static int[] attrSet178;

    static {
        BrileDorStyleables.attrSet178 = new int[]{0x1010095, 0x1010096, 0x1010097, 0x101014f, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x10103ac, 0x7f040087, 0x7f040088, 0x7f0405e5, 0x7f0405ef, 0x7f0405f0};
    }

    public static int[] attrSet179;

    static {
        BrileDorStyleables.attrSet179 = new int[]{0x7f0405e9};
    }

    /**
     * Seven values in the 0x0101 range come first. Then the eleven consecutive values 0x7f040091
     * through 0x7f04009b fill indices 7 to 17.
     */
    public static int[] attrSet180;

    static {
        BrileDorStyleables.attrSet180 = new int[]{0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x1010157, 0x101015a, 0x7f040091, 0x7f040092, 0x7f040093, 0x7f040094, 0x7f040095, 0x7f040096, 0x7f040097, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018e, 0x7f04018f, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec, 0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fe, 0x7f0401ff, 0x7f040203, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040493, 0x7f040494, 0x7f040495, 0x7f040496, 0x7f040497, 0x7f0404a6, 0x7f0404a7, 0x7f0404a8, 0x7f0404ba, 0x7f0404bb, 0x7f0404bc, 0x7f0404fe, 0x7f040506, 0x7f040567, 0x7f040568, 0x7f040569, 0x7f04056a, 0x7f04056b, 0x7f04056c, 0x7f04056d, 0x7f04058a, 0x7f04058b, 0x7f04058c};
    }

    public static int[] attrSet181;

    static {
        BrileDorStyleables.attrSet181 = new int[]{0x1010034, 0x7f0401f2, 0x7f0401f3};
    }

    /**
     * Has 30 entries. 0x7f040167 through 0x7f04016c sit at indices 5 to 10 here but at indices 3
     * to 8 in attrSet001.
     */
    public static int[] attrSet182;

    static {
        BrileDorStyleables.attrSet182 = new int[]{0x10100af, 0x1010140, 0x7f0400a5, 0x7f040111, 0x7f040112, 0x7f040167, 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f040349, 0x7f04034b, 0x7f040420, 0x7f04042a, 0x7f04046e, 0x7f04046f, 0x7f0404b6, 0x7f040583, 0x7f040585, 0x7f040586, 0x7f040617, 0x7f04061c, 0x7f04061d, 0x7f04061e, 0x7f04061f, 0x7f040620, 0x7f040621, 0x7f040624, 0x7f040625};
    }

    public static int[] attrSet183;

    static {
        BrileDorStyleables.attrSet183 = new int[]{0x1010034, 0x1010098, 0x10100d5, 0x10100f6, 0x101013f, 0x1010140, 0x101014f, 0x7f040061, 0x7f040526};
    }

    /**
     * Has twelve entries. It runs 0x1010320 through 0x1010328, then 0x10103fa and 0x1010440, and
     * ends with 0x7f040644.
     */
    public static int[] attrSet184;

    static {
        BrileDorStyleables.attrSet184 = new int[]{0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f040644};
    }

    public static int[] attrSet185;

    static {
        BrileDorStyleables.attrSet185 = new int[]{0x10100d0, 0x7f040054, 0x7f04015f, 0x7f040160, 0x7f0401df, 0x7f0402dd, 0x7f040462, 0x7f040498, 0x7f040565, 0x7f040645, 0x7f040647};
    }

    public static int[] attrSet186;

    static {
        BrileDorStyleables.attrSet186 = new int[]{0x7f0400b0, 0x7f0401ce, 0x7f0401d4};
    }

    public static int[] attrSet187;

    static {
        BrileDorStyleables.attrSet187 = new int[]{0x7f04027c, 0x7f0402d1, 0x7f040668};
    }

    /**
     * Has five entries: 0x7f040163 (also in attrSet165), then the consecutive run 0x7f0404d3
     * through 0x7f0404d6.
     */
    public static int[] attrSet188;

    static {
        BrileDorStyleables.attrSet188 = new int[]{0x7f040163, 0x7f0404d3, 0x7f0404d4, 0x7f0404d5, 0x7f0404d6};
    }

    public static int[] attrSet189;

    static {
        BrileDorStyleables.attrSet189 = new int[]{0x1010000, 0x10100da, 0x7f040488, 0x7f04048b, 0x7f0405f9};
    }

    /**
     * All three values also appear in attrSet101.
     */
    public static int[] attrSet190;

    static {
        BrileDorStyleables.attrSet190 = new int[]{0x10100d4, 0x7f040061, 0x7f040062};
    }

    /**
     * Holds 0x10100c4, which is index 0 of attrSet046, 047, 050, 051, 089 and 149, and index 1 of
     * attrSet090.
     */
    public static int[] attrSet191;

    static {
        BrileDorStyleables.attrSet191 = new int[]{0x10100c4};
    }

    public static int[] attrSet192;

    static {
        BrileDorStyleables.attrSet192 = new int[]{0x10100d0, 0x10100f2, 0x10100f3};
    }

    /**
     * Has 15 entries. It shares 0x10100d0, 0x7f0401df, 0x7f040462, 0x7f040498 and 0x7f040645 with
     * attrSet185.
     */
    public static int[] attrSet193;

    static {
        BrileDorStyleables.attrSet193 = new int[]{0x10100d0, 0x7f040000, 0x7f040001, 0x7f040103, 0x7f0401df, 0x7f040290, 0x7f040291, 0x7f040462, 0x7f040467, 0x7f040481, 0x7f040498, 0x7f0404fd, 0x7f040645, 0x7f040661, 0x7f04066d};
    }

    public static int[] attrSet194;

    static {
        BrileDorStyleables.attrSet194 = new int[]{0x7f04015e};
    }

    /**
     * Holds the nine consecutive values 0x7f04054d through 0x7f040555.
     */
    public static int[] attrSet195;

    static {
        BrileDorStyleables.attrSet195 = new int[]{0x7f04054d, 0x7f04054e, 0x7f04054f, 0x7f040550, 0x7f040551, 0x7f040552, 0x7f040553, 0x7f040554, 0x7f040555};
    }

    public static int[] attrSet196;

    static {
        BrileDorStyleables.attrSet196 = new int[]{0x7f04064e, 0x7f04064f, 0x7f040650};
    }

    /**
     * Continues right after attrSet196's last value, 0x7f040650. It holds 13 consecutive values:
     * 0x65d - 0x651 = 12, plus one gives 13.
     */
    public static int[] attrSet197;

    static {
        BrileDorStyleables.attrSet197 = new int[]{0x7f040651, 0x7f040652, 0x7f040653, 0x7f040654, 0x7f040655, 0x7f040656, 0x7f040657, 0x7f040658, 0x7f040659, 0x7f04065a, 0x7f04065b, 0x7f04065c, 0x7f04065d};
    }

}
