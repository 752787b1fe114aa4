/*
 * Exposes a single int literal through a mutable static field.
 */
package app.presentation;

public final class BoolIds {
    public static int bool1 = 2131296262;
}
