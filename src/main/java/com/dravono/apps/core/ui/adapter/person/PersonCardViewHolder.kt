/*
 * Binds the people card holder to Person2 users, so its callbacks receive Person2 values.
 */
package com.dravono.apps.core.ui.adapter.person

import android.view.ViewGroup
import app.people.Person2

class PersonCardViewHolder
constructor(
    parent: ViewGroup,
    callbacks: PeopleCardViewHolder.PeopleCardCallbacks<Person2>
) : PeopleCardViewHolder<Person2>(parent, callbacks)
