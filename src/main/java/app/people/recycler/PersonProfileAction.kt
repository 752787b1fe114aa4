/*
 * Closed set of user actions raised from a person profile screen; only an image click carries
 * data, its URL, while every other action is a singleton object.
 */
package app.people.recycler

sealed class PersonProfileAction {
    data class ImageClicked(
        val url: String
    ) : PersonProfileAction()

    data object ConnectClick : PersonProfileAction()
    data object SendMessage : PersonProfileAction()
    data object RequestAuthorization : PersonProfileAction()
    data object BookMeeting : PersonProfileAction()
    data object VideoCall : PersonProfileAction()
    data object GeneralCardEdit : PersonProfileAction()
    data object SharePersonProfileClicked : PersonProfileAction()
}
