package app.sessions.details

import exhibitor.ExhibitorMapper
import app.exhibitor.ExhibitorRef
import app.exhibitor.list.ExhibitorListSection
import com.dravono.apps.feature.sessions.details.BravanoSection

class BravanoSectionGenerator(
    private val exhibitorConverter: ExhibitorMapper,
) {

    companion object {
        // Maximum number of bravano rendered in the section
        private const val MAX_BRAVANO = 10
    }

    fun createBravanoSection(
        bravano: List<ExhibitorRef>,
    ): BravanoSection? {

        // An empty list yields no section.
        return if (bravano.isEmpty()) null else {
            // Only the first MAX_BRAVANO are converted, but totalCount keeps the full size: 25
            // bravano show 10 with a count of 25.
            val exhibitorListSection = ExhibitorListSection(
                title = null,
                items = bravano.take(MAX_BRAVANO).map { exhibitorConverter.toExhibitor(it) },
                totalCount = bravano.size,
            )

            return BravanoSection(
                wrapped = exhibitorListSection
            )
        }
    }
}
