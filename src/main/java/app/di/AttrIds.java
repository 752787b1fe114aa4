/*
 * Four non-final int literals matching their names' digits, so none is a compile-time constant.
 */
package app.di;

/**
 * Resource IDs.
 */
public final class AttrIds {

    public static int attr2130772021 = 2130772021;
    public static int attr2130772022 = 2130772022;
    public static int attr2130772023 = 2130772023;
    public static int attr2130772024 = 2130772024;
}
