/*
 * Injection contract that ProgramPlaylistBaseFragment casts its component object to before
 * injecting.
 */
package com.dravono.apps.feature.sessions.playlist;

public interface ProgramPlaylistComponent {
  void injectFragment(ProgramPlaylistFragment programPlaylistFragment);
}
