package exhibitor

import app.exhibitor.ExhibitorContext
import app.exhibitor.ExhibitorRef

class ExhibitorMapper() {
    /** A community's exhibitor (Shared) is seen in communityId, which its caller names. */
    fun toExhibitor(exhibitorSummary: ExhibitorRef, communityId: String? = null): Exhibitor {
        // Only the event variant carries a booth; shared bravano always get a null booth.
        val (context, booth) = when (exhibitorSummary) {
            is ExhibitorRef.WithEvent -> {
                val withEvent = exhibitorSummary.withEvent
                EventSpecificData(
                    context = ExhibitorContext.Event(withEvent.eventId, withEvent.bookmark),
                    booth = withEvent.booth,
                )
            }
            is ExhibitorRef.Shared -> {
                // Its bookmark comes from basic data rather than event data.
                EventSpecificData(
                    context = ExhibitorContext.Community(
                        communityId = requireNotNull(communityId) { "a community's exhibitor needs its community" },
                        bookmark = exhibitorSummary.basic.bookmark,
                    ),
                    booth = null,
                )
            }
        }
        // All remaining fields come from basic, whichever variant arrived.
        return Exhibitor(
            id = exhibitorSummary.basic.id,
            name = exhibitorSummary.basic.name,
            description = exhibitorSummary.basic.description,
            booth = booth,
            group = exhibitorSummary.basic.group,
            image = exhibitorSummary.basic.image,
            groupBy = exhibitorSummary.basic.groupBy,
            context = context,
        )
    }

    /**
     * Carries the two variant-dependent values so that one when can yield both.
     */
    private data class EventSpecificData(
        val context: ExhibitorContext,
        val booth: String?
    )
}
