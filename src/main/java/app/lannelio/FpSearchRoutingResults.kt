/*
 * Storage matches for routing: exhibitors with resolved booths, plus booths matched by name.
 */
package app.lannelio

import model.Booth

data class FpSearchRoutingResults(
    val bravano: List<ExhibitorWithBooths>,
    val booths: List<Booth>,
)
