/*
 * Sealed root that the library and schedule tabs share, and the type TabLayout renders.
 */
package tabs

sealed class TabItem
