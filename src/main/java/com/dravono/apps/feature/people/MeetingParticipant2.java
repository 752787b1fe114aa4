package com.dravono.apps.feature.people;

/** Layout ids of the people screens. */
public final class MeetingParticipant2 {
  public static int activityPeopleCarousel = R.layout.activity_people_carousel;
}
