package activity

// The feed adapter's names for the entries that NotificationMapper makes (notifications.* and notificationmodel.*).
typealias NotificationActivity = notifications.Notification
typealias ConnectionNotification = notificationmodel.ConnectionLocalModel
// A message about an event.
typealias EventNotification = notifications.MessageNotification
typealias ExhibitorNotification = notifications.ExhibitorNotification
// A message that links to nothing.
typealias MessageNotification = notifications.FallbackNotification
typealias PlanningNotification = notifications.PlanningNotification
// A message that opens a web page.
typealias ProfileNotification = notifications.RedirectUrlNotification
typealias SessionRatingNotification = notifications.SessionRatingNotification
typealias SessionReminderNotification = notifications.SessionReminderNotification
