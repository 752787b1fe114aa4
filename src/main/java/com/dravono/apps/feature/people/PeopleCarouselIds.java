package com.dravono.apps.feature.people;

/** Resource ids of the people carousel's host: its toolbar, container and graph. */
public final class PeopleCarouselIds {
  public static int toolbar = R.id.people_carousel_toolbar;

  public static int container = R.id.people_carousel_container;

  public static int navGraph = R.xml.people_carousel_nav_graph;
}
