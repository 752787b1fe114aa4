/*
 * Holds a public static string equal to CommunityEntryPointName.name.
 */
package community;

public final class CommunityEntryPointAlias {

    public static String name = "com.dravono.apps.feature.community.home.b";
}
