package people

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import dm.EventPersonInfo

/** The basics of an event person (a scanned badge's person) as the app lists them. */
class PeopleConverter {

    fun convert(info: BasicEventPersonInfo): EventPersonInfo =
        EventPersonInfo(
            id = info.id,
            firstName = info.firstName,
            lastName = info.lastName,
            jobTitle = info.jobTitle,
            companyName = info.organization,
            photoUrl = info.photoUrl,
            userId = info.userId,
        )
}
