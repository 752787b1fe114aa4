package app.lannelio

import model.Booth
import model.Category

/**
 * Raw storage matches. Bravano with no resolvable booth are left out.
 */
data class FpSearchResults(
    val bravano: List<ExhibitorWithBooths>,
    val booths: List<Booth>,
    val categories: List<Category>,
)
