package app.data.prisario

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.ZonedDateTime

/**
 * A code scanned while offline, kept until it is synchronised: its qualification (note, score and
 * form answers) goes out with it.
 */
@Entity(tableName = "PrisaRio")
data class PrisaRio(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val content: String,
    @ColumnInfo(name = "timestamp") val scanDate: ZonedDateTime,
    val eventId: String?,
    val eventName: String? = null,
    val note: String? = null,
    val isValid: Boolean = true,
    @ColumnInfo(name = "isSynchronized") val synced: Boolean = false,
    @ColumnInfo(name = "userId") val connectionId: String?,
    val errorCode: ErrorCode? = null,
    @ColumnInfo(name = "rating") val score: Double? = null,
    @ColumnInfo(name = "qualification_answers") val qualificationAnswers: QualificationAnswers? = null,
)
