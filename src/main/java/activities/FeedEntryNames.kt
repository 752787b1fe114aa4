package activities

// The notifications screen's names for the feed's entries.
typealias Notification = notifications.Notification
typealias ExhibitorInfo = notifications.ExhibitorInfo
typealias ExhibitorNotification = notifications.ExhibitorNotification
// A message about an event: it opens the event.
typealias MessageNotification = notifications.MessageNotification
typealias SessionNotification = notifications.SessionNotification
// A connection made, declined or scanned: it opens the person.
typealias UserNotification = notificationmodel.ConnectionLocalModel
typealias WebLinkNotification = notifications.RedirectUrlNotification
