/*
 * Builds each BadgeDetails variant. For a code list, each API badge becomes a BadgeData that keeps
 * its code and url and takes its name from the badge's ticket type, or null when the badge has
 * none. The file and template variants wrap a URL or return the singleton.
 */
package eventview

import com.dravono.apps.android.coreapi.fragment.BadgeEventView

class BadgeDomainDataConverter {
    private fun toBadgeDataList(badges: List<BadgeEventView.Badge>): List<BadgeData> {
        return badges.map { BadgeData(it.code, it.url, it.ticketType?.name) }
    }

    fun toBadgesDetails(badges: List<BadgeEventView.Badge>): BadgeDetails {
        return BadgeDetails.Code(toBadgeDataList(badges))
    }

    fun toFileDetails(url: String): BadgeDetails {
        return BadgeDetails.File(url)
    }

    fun toTemplateDetails(): BadgeDetails {
        return BadgeDetails.BadgeTemplate
    }
}
