/*
 * Exposes a single int literal through a mutable static field.
 */
package app.presentation;

public final class AnimatorIds {
    public static int animator1 = 2130969803;
}
