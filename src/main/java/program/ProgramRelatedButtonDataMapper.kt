/*
 * Assembles the button data from a program's basic info, bookmark state, optional roundtable and
 * start and end times, and hands each derived field to an injected mapper or factory.
 */
package program

import com.dravono.apps.core.data.model.InvitableLists
import com.dravono.apps.core.data.model.MultiSelectQualifyingQuestion
import java.time.ZonedDateTime
import app.meeting.RoundtableData
import programinfo.BasicInfo
import app.program.list.ProgramFormatMapper
import app.program.list.SeatAvailabilityFactory

/**
 * Builds the [ProgramRelatedButtonData] for a program related button.
 * */
class ProgramRelatedButtonDataMapper(
    private val roundTableComponentConverter: RoundtableComponentMapper,
    private val programFormatConverter: ProgramFormatMapper,
    private val seatsInfoGenerator: SeatAvailabilityFactory,
) {

    /**
     * The times pass through unchanged, and a null roundTable gives a null roundtable component
     * through the mapper. The user counts as a speaker whenever userSpeakerId is non-null,
     * whatever its value. Seat availability is built from the program's maximum and booked seats.
     */
    fun createProgramRelatedButtonData(
        basicInfo: BasicInfo,
        bookmarkData: InvitableLists,
        roundTable: RoundtableData?,
        startsAt: ZonedDateTime,
        endsAt: ZonedDateTime,
        userSpeakerId: String?,
    ) = ProgramRelatedButtonData(
        startDateTime = startsAt,
        endDateTime = endsAt,
        roundtableComponent = roundTableComponentConverter.toRoundtableComponent(roundTable),
        format = programFormatConverter.toProgramFormat(basicInfo.format),
        canBookmark = bookmarkData.canBookmark,
        bookmarked = MultiSelectQualifyingQuestion.isBookmarked(bookmarkData.bookmark),
        userIsSpeaker = userSpeakerId != null,
        seatsInfo = seatsInfoGenerator.createSeatAvailability(
            maxSeats = basicInfo.maxSeats,
            bookedSeats = basicInfo.bookedSeats,
        )
    )
}
