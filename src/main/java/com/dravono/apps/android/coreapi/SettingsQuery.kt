package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.adapter.SettingsQuery_ResponseAdapter
import com.dravono.apps.android.coreapi.selections.SettingsQuerySelections
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import com.dravono.apps.android.coreapi.type.Query
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.t_2
import o8.y0_2
import s8.g_2

class SettingsQuery : y0_2<SettingsQuery.Data> {

    data class Data(
        val myBravano: MyBravano,
        val events: Events?,
        val language: Language?
    ) : y0_2.a_2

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
    override fun adapter(): a_2<Data> = b_2.d(SettingsQuery_ResponseAdapter.Data, false, 1, null)

    /**
     * The query takes no variables, so nothing is written.
     */
    override fun serializeVariables(writer: g_2, customScalarAdapters: c0_2, withDefaultValues: Boolean) {
    }

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun rootField(): t_2 = t_2.a_2("data", Query.type).e(SettingsQuerySelections.__root).c()

    /**
     * With no variables every instance asks for the same thing, so any two are equal and the hash
     * is a per-class constant.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other::class.java != SettingsQuery::class.java) return false
        return true
    }

    override fun hashCode(): Int = SettingsQuery::class.hashCode()

    companion object {
        const val OPERATION_ID: String = "6ccee5391c22212211f98d1e5a42a76245da2bacecd1129d6cc8619cec082ad6"

        // Only events where the user has the ADMIN role are requested.
        val OPERATION_DOCUMENT: String
            get() = "query SettingsQuery { myBravano: Core_myBravano { nodes { _id } } events: Core_events(filters: [{ role: ADMIN } ]) { nodes { __typename ... on Core_Event { _id } } } language: me { user { __typename ... on Core_SelfUser { language } } } }"

        const val OPERATION_NAME: String = "SettingsQuery"
    }
}
