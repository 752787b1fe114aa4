package app.events.list

/** The actions of a group of rows; the event home's rows add theirs in CommunityActions. */
interface GroupActions
