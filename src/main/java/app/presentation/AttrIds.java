/*
 * Exposes two int literals through mutable static fields, read by name.
 */
package app.presentation;

public final class AttrIds {
    public static int attr1 = 2130772025;
    public static int attr2 = 2130772028;
}
