/*
 * Holds a public static string equal to LanguageEntryPointAlias.name.
 */
package language;

public final class LanguageEntryPointName {

    public static String name = "sj.t";
}
