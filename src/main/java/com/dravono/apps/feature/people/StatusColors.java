package com.dravono.apps.feature.people;

/**
 * Colours of a connection request's status badge: sent, and confirmed.
 */
public final class StatusColors {
  public static int sent = R.color.people_request_sent;

  public static int confirmed = R.color.people_request_confirmed;
}
