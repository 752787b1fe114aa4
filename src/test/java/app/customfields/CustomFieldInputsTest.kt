/*
 * Tests two parts of custom-field editing. CustomFieldMapper, built from the date, number and text
 * converters, turns each field kind into a request input; the tests read only the text or choices
 * part of that input. EditProfileCommunicator.updateCustomField writes one edited field back into
 * the profile. For that, the test builds a profile whose single section holds two text fields,
 * then reads the section back to see which field changed and which is pending.
 */
package app.customfields

import app.customfields2.CustomField
import app.customfields2.EditSection
import app.customfields2.MultiSelectCustomField
import app.customfields2.SelectCustomField
import app.customfields2.TextCustomField
import app.customfields2.TextValue
import app.customfields2.TreeCustomField
import app.customfields2.TreeFieldNode
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_CustomFieldChoicesInput
import com.dravono.apps.feature.people.edit.EditProfileCommunicator
import com.dravono.apps.feature.people.edit.EditableCustomFields
import com.dravono.apps.feature.people.edit.EditableProfile
import com.dravono.apps.feature.people.edit.EventContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tags.SelectableTag
import trees.TreeNode

/** The edited custom fields: which ones are sent, and the input each kind becomes. */
class CustomFieldInputsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own mapper.
     */
    private val mapper = CustomFieldMapper(DateFieldConverter(), NumberFieldConverter(), TextFieldConverter())

    @Test
    fun eachKindBecomesItsInput() {
        // An emptied text sends its definition with no text, never an empty one.
        assertEquals(Optional.Present(null), mapper.toInput(TextCustomField("f-text", "Bio", true, "", "", 0))!!.text)
        // The trailing 1 is the selected index, so the second option is picked and the choices
        // carry its id o2, not its label M.
        val choice = SelectCustomField("f-one", "Size", true, listOf(TextValue("o1", "S"), TextValue("o2", "M")), 1)
        assertEquals(Optional.Present(Core_CustomFieldChoicesInput(listOf("o2"))), mapper.toInput(choice)!!.choices)
        // An index of -1 selects nothing: the choices input is still present, with an empty list,
        // rather than being left out.
        assertEquals(Optional.Present(Core_CustomFieldChoicesInput(emptyList())), mapper.toInput(choice.copy(selectedIndex = -1))!!.choices)
        val options = listOf(SelectableTag("a", "Retail", true), SelectableTag("b", "Food", false), SelectableTag("c", "Tech", true))
        val several = MultiSelectCustomField("f-many", "Topics", true, "", 0, options)
        // Only the tags built with true (a and c) are sent, in the options' order; b is dropped.
        assertEquals(Optional.Present(Core_CustomFieldChoicesInput(listOf("a", "c"))), mapper.toInput(several)!!.choices)
        // A tree field gives no input at all, which is why toInput is nullable and the other calls
        // use !!.
        assertNull(mapper.toInput(TreeCustomField("f-tree", "Path", false, TreeNode(TreeFieldNode("", "")))))
    }

    @Test
    fun onlyTheChangedFieldIsMarkedToBeSent() {
        val section = EditSection("s1", "About")
        val first = TextCustomField("f1", "One", true, "a", "", 0)
        val second = TextCustomField("f2", "Two", true, "b", "", 0)
        val communicator = EditProfileCommunicator()
        communicator.profile = EditableProfile("Ben", "Okafor", null, null, null, null, null, null, null, null, null, null,
            EditableCustomFields(EventContext("event-1", "Expo", "ep-1"), mapOf<EditSection?, List<CustomField>>(section to listOf(first, second))))

        // The copy keeps the id f2 and changes only the text, so the update lands on the second
        // field and leaves the first as it was.
        communicator.updateCustomField(second.copy(text = "changed"))

        // getValue throws if the section key is missing, so this also checks that the map is still
        // keyed by the same section.
        val fields = communicator.profile.customFields!!.customFields.getValue(section)
        assertEquals(listOf("a", "changed"), fields.map { (it as TextCustomField).text })
        assertFalse(fields[0].isPending)
        assertTrue(fields[1].isPending)
    }
}
