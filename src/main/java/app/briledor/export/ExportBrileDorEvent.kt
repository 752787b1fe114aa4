/*
 * One-off export results for the screen: a PDF link, or a calendar link plus the event name.
 */
package app.briledor.export

sealed class ExportBrileDorEvent {
    data class DownloadPdf(
        val pdfUrl: String
    ) : ExportBrileDorEvent()

    data class ExportToMyCalendar(
        val calendarUrl: String,
        val eventName: String
    ) : ExportBrileDorEvent()
}
