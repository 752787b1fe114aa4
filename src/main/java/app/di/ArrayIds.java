/*
 * Four IDs held as non-final int literals, each repeating the digits of its own field name.
 */
package app.di;

/**
 * Resource IDs.
 */
public final class ArrayIds {

    public static int array2132083070 = 2132083070;
    public static int array2132083071 = 2132083071;
    public static int array2132083376 = 2132083376;
    public static int array2132083379 = 2132083379;
}
