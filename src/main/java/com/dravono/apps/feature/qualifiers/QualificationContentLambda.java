package com.dravono.apps.feature.qualifiers;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.survey.question.ScoreNotesCallbacks;

/**
 * Kotlin two-argument function that captures a loaded qualification state, its callbacks and
 * flags. When invoked, it passes them on to LoadedStateQualification.
 */
public final class QualificationContentLambda implements Function2 {
  public final QualificationState.Loaded owner;

  public final t00.p_2 contentState;

  public final Function2 onBack;

  public final Function2 onSave;

  public final t00.a_2 stateA;

  public final t00.a_2 stateB;

  public final t00.a_2 stateC;

  public final t00.a_2 stateD;

  public final ScoreNotesCallbacks coroutineScope;

  /**
   * Passed unchanged as the tenth argument of each LoadedStateQualification call.
   */
  public final int changedFlags;

  public QualificationContentLambda(QualificationState.Loaded owner, t00.p_2 contentState,
      Function2 onBack, Function2 onSave, t00.a_2 stateA, t00.a_2 stateB,
      t00.a_2 stateC, t00.a_2 stateD, ScoreNotesCallbacks coroutineScope, int changedFlags) {
    this.owner = owner;
    this.contentState = contentState;
    this.onBack = onBack;
    this.onSave = onSave;
    this.stateA = stateA;
    this.stateB = stateB;
    this.stateC = stateC;
    this.stateD = stateD;
    this.coroutineScope = coroutineScope;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // p1 must be a Composer and p2 an Integer, otherwise the casts throw ClassCastException. The
    // captured values go first, in constructor order, and the result is whatever
    // LoadedStateQualification returns.
    return LoadedStateQualificationKt.LoadedStateQualification(owner, contentState, onBack, onSave, stateA, stateB, stateC, stateD, coroutineScope, changedFlags, (Composer) p1, (Integer) p2);
  }
}
