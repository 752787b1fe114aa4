package userdetails

/** Whether the person's user is connected to the app now. */
enum class PersonOnlineStatus {
    ONLINE,
    OFFLINE,
}
