/*
 * Maps each event badge's code, url and name, in order, to a displayed Badge.
 */
package app.badge

import badges.Badge
import eventview.BadgeData

class BadgeViewDataConverter {
    fun convert(badges: List<BadgeData>): List<Badge> = badges.map { Badge(it.code, it.url, it.name) }
}
