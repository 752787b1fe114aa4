/*
 * Adds nothing of its own and passes the parent and the person click callback on to
 * PersonRowViewHolder.
 */
package com.dravono.apps.feature.people.connection

import android.view.ViewGroup
import com.dravono.apps.core.ui.adapter.person.PersonRowViewHolder
import app.people.PersonModel

class SinglePersonViewHolder(
  parent: ViewGroup,
  onSinglePersonClicked: (PersonModel) -> Unit
) : PersonRowViewHolder<PersonModel>(parent, onSinglePersonClicked)
