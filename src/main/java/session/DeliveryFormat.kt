package session

/** How a session is delivered (the API's planning format). */
enum class DeliveryFormat {
    PHYSICAL,
    LIVE_STREAM,
    PRE_RECORDED,
    ON_DEMAND,
    ROUND_TABLE,
}
