/*
 * Maps the type name strings that message fragments carry to enum constants, matching exactly and
 * case-sensitively; an unknown name gives null.
 */
package app.chat.messages

enum class MessageType2(private val typeName: String) {
  QUESTION("question"),
  FORM_1("form"),
  FORM_2("poll"),
  SYSTEM("system"),
  TYPE_REGULAR("regular"),
  VIDEO_CALL_ROOM("video_call_room");

  companion object {
    fun fromTypeName(value: String): MessageType2? =
      values().firstOrNull { value == it.typeName }
  }
}
