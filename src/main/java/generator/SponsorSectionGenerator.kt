/*
 * Wraps the sponsor categories, in the order given, in a LinksSection for the event details
 * screen.
 */
package generator

import app.tweets.state.DetailsSection
import app.tweets.state.LinksSection
import sponsor.SponsorCategoryData

/** The event's sponsors, by category. */
class SponsorSectionGenerator {
    fun generate(sponsors: List<SponsorCategoryData>): DetailsSection = LinksSection(sponsors)
}
