/*
 * Agenda rows are either plain text or a day header.
 */
package agenda.tabs

sealed class AgendaItem {
    data class Text(val text: String) : AgendaItem()
    data class Day(val topInfo: String, val dayOfMonth: String) : AgendaItem()
}
