/*
 * Badge content variants: a badge list, one file URL, or a template.
 */
package eventview

sealed class BadgeDetails {
    data class Code(val badges: List<BadgeData>): BadgeDetails()
    data class File(val url: String): BadgeDetails()
    object BadgeTemplate: BadgeDetails()
}
