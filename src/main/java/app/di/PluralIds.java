/*
 * One ID, a non-final literal repeating its field name's digits.
 */
package app.di;

/**
 * Resource IDs.
 */
public final class PluralIds {

    public static int plural2131820551 = 2131820551;
}
