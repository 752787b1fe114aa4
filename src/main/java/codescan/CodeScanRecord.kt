package codescan

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import contact.ContactStatus

/**
 * A person recently identified by a scanned code (RecentCodeScan row).
 */
@Entity(tableName = "RecentCodeScan")
data class CodeScanRecord(
    @PrimaryKey val id: String,
    val eventId: String?,
    val firstName: String,
    val lastName: String,
    @ColumnInfo(name = "position") val jobTitle: String?,
    @ColumnInfo(name = "company") val organization: String?,
    @ColumnInfo(name = "image") val photoUrl: String?,
    @ColumnInfo(name = "status") val contactStatus: ContactStatus?,
    @ColumnInfo(name = "type") val scanRecordKind: ScanRecordKind,
)

/**
 * What a recently scanned code identified.
 */
enum class ScanRecordKind {
    USER,
    CONTACT,
    EVENT_PERSON,
}
