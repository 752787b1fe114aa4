/*
 * Three answer shapes: options chosen from several, one chosen value, or free text. Each has a
 * fixed serial name that kotlinx.serialization uses for the type instead of its Kotlin name, so
 * moving or renaming a class keeps that name.
 */
package app.data.prisario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The answers of an offline form, each labelled with its field's id.

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.prisario.MultiSelectAnswer")
data class MultiSelectAnswer(override val label: String, val options: List<String>) : AnswerValue()

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.prisario.SingleSelectAnswer")
data class SingleSelectAnswer(override val label: String, val value: String) : AnswerValue()

@Serializable
@SerialName("com.dravono.apps.core.data.db.room.model.prisario.TextAnswer")
data class TextAnswer(override val label: String, val text: String) : AnswerValue()
