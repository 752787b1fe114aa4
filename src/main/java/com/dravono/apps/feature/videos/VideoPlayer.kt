package com.dravono.apps.feature.videos

/** A player view that UniversalPlayerView hosts: its controls and the host's lifecycle. */
interface VideoPlayer : PlayerControls, LifecycleObserver
