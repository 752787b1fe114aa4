package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec as a_2

/**
 * Has no body, so a_2 can declare no abstract members.
 */
internal class Migration6To7Spec : a_2
