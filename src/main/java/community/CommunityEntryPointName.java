/*
 * Holds a public static string equal to CommunityEntryPointAlias.name.
 */
package community;

public final class CommunityEntryPointName {

    public static String name = "com.dravono.apps.feature.community.home.b";
}
