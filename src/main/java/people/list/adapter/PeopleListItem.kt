package people.list.adapter

import com.dravono.apps.core.ui.base.Identifiable

/**
 * Abstract class containing all items which needs to be displayed in the people List.
 */
sealed class PeopleListItem : Identifiable
