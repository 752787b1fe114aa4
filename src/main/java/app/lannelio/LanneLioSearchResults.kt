package app.lannelio

/**
 * Search matches in the storage's order; bravano are the exhibitors.
 */
data class LanneLioSearchResults(
    val bravano: List<LanneLioExhibitor>,
    val booths: List<LanneLioBooth>,
    val categories: List<LanneLioCategory>,
)
