package com.dravono.apps.core.ui.adapter.person

import android.view.ViewGroup
import app.people.PersonModel

// People card view holder for PersonModel items.
class PersonRowAdapterViewHolder(parent: ViewGroup, callbacks: PeopleCardViewHolder.PeopleCardCallbacks<PersonModel>)
    : PeopleCardViewHolder<PersonModel>(parent, callbacks)
