package com.dravono.apps.feature.bravano.details.model

import app.people.Person2
import com.dravono.apps.core.ui.adapter.person.PeopleCard

/** The first of the exhibitor's members, as one people card. */
data class MembersSection(val items: PeopleCard<Person2>) : SectionItem
