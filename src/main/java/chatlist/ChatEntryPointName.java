/*
 * Holds a public static string equal to ChatEntryPointAlias.name.
 */
package chatlist;

public final class ChatEntryPointName {

    public static String name = "sq.u";
}
