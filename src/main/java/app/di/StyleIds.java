package app.di;

/**
 * Resource IDs.
 */
public final class StyleIds {

    /**
     * The field name repeats its value. It is not final, so it is read at runtime.
     */
    public static int style2131886091 = 2131886091;
}
