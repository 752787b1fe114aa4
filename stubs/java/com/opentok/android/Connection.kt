// Stand-in for the Vonage (OpenTok) video SDK's Connection, which can't be had here: one participant's
// link to a call session, with the data it joined with.
package com.opentok.android

class Connection(val connectionId: String, val data: String?)
