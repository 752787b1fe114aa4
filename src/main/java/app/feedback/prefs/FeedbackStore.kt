/*
 * Joins the general and map feedback form stores into one type.
 */
package app.feedback.prefs

interface FeedbackStore : GeneralFeedbackFormStore, MapFeedbackFormStore
