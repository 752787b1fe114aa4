/*
 * Holds a public static string equal to PrisaRioEntryPointAlias.name.
 */
package prisario;

public final class PrisaRioEntryPointName {

    public static String name = "st.h";
}
