/*
 * Holds a public static string equal to LanguageEntryPointName.name.
 */
package language;

public final class LanguageEntryPointAlias {

    public static String name = "sj.t";
}
