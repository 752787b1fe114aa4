package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.PersonInterfaceFragment

/** A person's details (DetailsData) from the person part of a user or contact fragment. */
class PersonDetailsDataConverter {
    @Suppress("UNUSED_PARAMETER")
    fun convert(fragment: PersonInterfaceFragment): DetailsData = DetailsData()
}
