/*
 * Fixes the person row holder to Person2, passing the click handler through unchanged.
 */
package com.dravono.apps.core.ui.adapter.person

import android.view.ViewGroup
import app.people.Person2

class SinglePersonViewHolder constructor(
    parent: ViewGroup,
    onSinglePersonClicked: (Person2) -> Unit
) : PersonRowViewHolder<Person2>(parent, onSinglePersonClicked)
