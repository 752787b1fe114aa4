package app.lannelio

import model.Booth
import model.Exhibitor

/**
 * When built by LanneLioStorage, booths always holds at least one booth.
 */
data class ExhibitorWithBooths(
    val exhibitor: Exhibitor,
    val booths: List<Booth>,
)
