/*
 * Feeds hand-built MessageFragment objects through ChatroomMessageMapper and compares the chat
 * models it returns. The mapper is wired with a ChatMessageFactory that holds video, regular,
 * question, poll and system creators. Every fragment shares one id and CREATED_AT, so the expected
 * models differ only in the fields under test. Android resources reach the mapper through
 * AttachmentToTypeConverter, which SystemMessageCreator uses for notice text.
 */
package com.dravono.apps.feature.chat.chatroom

import org.robolectric.RuntimeEnvironment
import app.chat.messages.ChatMessageFactory
import app.chat.messages.PollMessageCreator
import app.chat.messages.QuestionMessageCreator
import app.chat.messages.RegularMessageCreator
import app.chat.messages.SystemMessageCreator
import app.chat.messages.VideoMessageCreator
import attachments.AttachmentToTypeConverter
import chatmodel.ChatMessage
import chatmodel.ImageMessage
import chatmodel.Mention
import chatmodel.MentionedTextMessage
import chatmodel.QuestionMessage
import chatmodel.SystemMessage
import chatmodel.TextMessage
import chatmodel.VonageCallRoom
import com.dravono.apps.android.chatapi.fragment.ExternalRessourceInterfaceFragment
import com.dravono.apps.android.chatapi.fragment.FileFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.UserFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum
import com.dravono.apps.android.chatapi.type.VoteState
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatroomMessageMapperTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    private val mapper = ChatroomMessageMapper(
        ChatMessageFactory(
            VideoMessageCreator(),
            RegularMessageCreator(),
            QuestionMessageCreator(),
            PollMessageCreator(),
            SystemMessageCreator(AttachmentToTypeConverter(resources)),
        ),
    )

    @Test
    fun aRegularMessageIsItsFileFirstThenItsText() {
        // The expected ImageMessage holds only the file URL, so the text look is not part of the
        // mapped image message.
        val image = message(attachments = listOf(file("photo.png", "image/png")), content = "look")
        // A non-image file maps to a TextMessage whose fileName is the attachment's name.
        val document = message(attachments = listOf(file("agenda.pdf", "application/pdf")))
        // Offsets 0 to 4 cover the first four characters of the content, @Ann.
        val mentions = listOf(MessageFragment.Mention("user-2", 0, 4))

        assertEquals(ImageMessage(info(), "https://files/photo.png"), mapper.mapMessage(image))
        assertEquals("agenda.pdf", (mapper.mapMessage(document) as TextMessage).fileName)
        assertEquals(
            MentionedTextMessage(info(), "@Ann hi", listOf(Mention("user-2", 0, 4))),
            mapper.mapMessage(message(content = "@Ann hi", mentions = mentions)),
        )
        // Empty content with no attachment maps to null, and so does an unknown type such as
        // sticker.
        assertNull(mapper.mapMessage(message(content = "")))
        assertNull(mapper.mapMessage(message(type = "sticker", content = "?")))
    }

    @Test
    fun questionsCallsAndNoticesKeepTheirState() {
        // VoteState.UP appears as true in the expected QuestionMessage, and the score of 5 carries
        // across unchanged.
        val question = mapper.mapMessage(message(type = "question", content = "Why?", score = 5, ownVote = VoteState.UP))
        // The join data is given as key, session, token; the expected call model lists them as
        // session, token, key, after the room id.
        val room = VideoCallRoom(
            "room-1", "channel-1", VideoCallProviderEnum.VONAGE, true, null,
            VideoCallRoom.JoinVideoCall("VideoCallJoinDataVonage", VideoCallRoom.OnVideoCallJoinDataVonage("key", "session", "token"), null),
        )
        val call = mapper.mapMessage(message(type = "video_call_room", videoCallRoom = MessageFragment.VideoCallRoom("VideoCallRoom", room)))
        // Attachment order is one leave notice, then two add notices.
        val notice = mapper.mapMessage(
            message(type = "system", attachments = listOf(notice("user_leave", "Bob"), notice("user_added", "Ann"), notice("user_added", "Cy"))),
        )

        assertEquals(QuestionMessage(info(), "Why?", true, 5, emptyList()), question)
        assertEquals(ChatMessage(info(), VonageCallRoom("room-1", "session", "token", "key", true), true), call)
        // Both adds merge into one line joined by a comma, and that line comes before the leave
        // line even though the leave was listed first.
        assertEquals("Ann, Cy were added\nBob left the chat", (notice as SystemMessage).message)
    }

    /**
     * Expected info for every case, matching the id and CREATED_AT that message() puts in each
     * fragment.
     */
    private fun info() = chatmodel.MessageInfo("message-1", CREATED_AT)

    /**
     * Defaults describe a regular, empty, unvoted message with no mentions, attachments or call;
     * the positional false, false, null and the empty list stay the same in every case.
     */
    private fun message(
        type: String = "regular",
        content: String? = null,
        score: Int = 0,
        ownVote: VoteState = VoteState.NONE,
        mentions: List<MessageFragment.Mention> = emptyList(),
        attachments: List<MessageFragment.Attachment> = emptyList(),
        videoCallRoom: MessageFragment.VideoCallRoom? = null,
    ) = MessageFragment(
        "message-1", "channel-1", type, content, CREATED_AT, score, ownVote, false, false, null,
        mentions, emptyList(), attachments, videoCallRoom,
    )

    private fun file(name: String, contentType: String) = MessageFragment.Attachment(
        "FileAttachment",
        null,
        MessageFragment.OnFileAttachment(MessageFragment.File("File", FileFragment("file-1", name, contentType, "https://files/$name"))),
    )

    /**
     * The reverse of file(): only the external-message slot is set, holding the notice type and
     * one user.
     */
    private fun notice(type: String, name: String) = MessageFragment.Attachment(
        "ExternalMessageAttachment",
        MessageFragment.OnExternalMessageAttachment(type, listOf(MessageFragment.User("User", user(name)))),
        null,
    )

    /**
     * The name serves as the user id and fills both name fields of the external resource.
     */
    private fun user(name: String) = UserFragment(
        name,
        UserFragment.ExternalRessource("ExternalUser", ExternalRessourceInterfaceFragment(name, name, null), null, null),
    )

    private companion object {
        // A fixed time with an explicit offset keeps equality independent of the clock and the
        // default zone.
        val CREATED_AT: ZonedDateTime = ZonedDateTime.parse("2024-05-01T09:30:00+02:00")
    }
}
