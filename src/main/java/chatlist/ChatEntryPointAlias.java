/*
 * Holds a public static string equal to ChatEntryPointName.name.
 */
package chatlist;

public final class ChatEntryPointAlias {

    public static String name = "sq.u";
}
