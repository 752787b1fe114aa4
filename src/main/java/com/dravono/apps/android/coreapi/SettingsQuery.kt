/*
 * Defines a GraphQL query with no variables that fetches the `_id` of each `myBravano` node, the
 * `_id` of each event matched by a fixed ADMIN-role filter, and the signed-in user's language. The
 * response adapter reads the JSON into the nested data classes, and `rootField` hands the same
 * selection tree to the cache. `id`, `document` and `name` all come from the companion constants.
 * With no state, every instance stands for the same request.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.adapter.SettingsQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.selections.SettingsQuerySelections
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
class SettingsQuery : Query<SettingsQuery.Data> {

    /**
     * Only `myBravano` is non-null, so a null `events` or `language` in the response parses, while
     * a null `myBravano` does not.
     */
    data class Data(
        val myBravano: MyBravano,
        val events: Events?,
        val language: Language?
    ) : Query.Data

    data class MyBravano(
        val nodes: List<Node>
    )

    data class Node(
        val _id: String
    )

    data class Events(
        val nodes: List<Node1>?
    )

    data class Node1(
        val __typename: String,
        val onCore_Event: OnCore_Event
    )

    data class OnCore_Event(
        val _id: String
    )

    data class Language(
        val user: User
    )

    /**
     * `onCore_SelfUser` is filled only when `__typename` names the `Core_SelfUser` type; otherwise
     * it is null and no language is present.
     */
    data class User(
        val __typename: String,
        val onCore_SelfUser: OnCore_SelfUser?
    )

    data class OnCore_SelfUser(
        val language: Core_LanguageEnum
    )

    /**
     * Data's property names follow the aliases in OPERATION_DOCUMENT (myBravano, events,
     * language), so renaming one side alone breaks parsing.
     */
    override fun adapter(): Adapter<Data> = SettingsQuery_ResponseAdapter.Data.obj()

    /**
     * Left empty because the operation declares no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.dravono.apps.android.coreapi.type.Query.type).selections(SettingsQuerySelections.__root).build()

    /**
     * The class has no properties, so any two instances are equal; the check compares exact
     * runtime classes, and `hashCode` is a per-class constant to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other::class.java != SettingsQuery::class.java) return false
        return true
    }

    override fun hashCode(): Int = SettingsQuery::class.hashCode()

    companion object {
        const val OPERATION_ID: String = "6ccee5391c22212211f98d1e5a42a76245da2bacecd1129d6cc8619cec082ad6"

        // The events filter is fixed in the text as `role: ADMIN`, so callers cannot request
        // events for other roles.
        val OPERATION_DOCUMENT: String
            get() = "query SettingsQuery { myBravano: Core_myBravano { nodes { _id } } events: Core_events(filters: [{ role: ADMIN } ]) { nodes { __typename ... on Core_Event { _id } } } language: me { user { __typename ... on Core_SelfUser { language } } } }"

        const val OPERATION_NAME: String = "SettingsQuery"
    }
}
