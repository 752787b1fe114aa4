package com.dravono.apps.android.coreapi.type

data class Core_EventFilterInInput(
  val filterId: String,
  val values: List<String>,
)
