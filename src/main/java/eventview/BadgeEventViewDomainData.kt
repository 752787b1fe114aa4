/*
 * Badge event view data: the shared base fields plus the badge content.
 */
package eventview

data class BadgeEventViewDomainData(
    override val baseData: BaseViewData,
    val badgeDetails: BadgeDetails
): EventViewDetails()
