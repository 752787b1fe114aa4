/*
 * Holds view ids in mutable public static ints: fixed literals first, then three values read from
 * R.id of this package at class initialisation. The literals form three groups: viewIdA to
 * viewIdZ, viewIdSmall fields A to P each followed by an Alt partner, and unpaired viewIdSmall
 * fields Q to Z.
 */
package com.dravono.apps.feature.briledor;

public final class BrileDorViewIds {
  /**
   * Not final, so an assignment anywhere changes the id every later reader sees, and these
   * literals stay the same whatever R holds.
   */
  public static int viewIdA = 0x7f0a02db;

  public static int viewIdB = 0x7f0a035f;

  public static int viewIdC = 0x7f0a0360;

  public static int viewIdD = 0x7f0a0361;

  public static int viewIdE = 0x7f0a0362;

  public static int viewIdF = 0x7f0a0363;

  public static int viewIdG = 0x7f0a0364;

  public static int viewIdH = 0x7f0a0365;

  public static int viewIdI = 0x7f0a0366;

  public static int viewIdJ = 0x7f0a0381;

  public static int viewIdK = 0x7f0a0383;

  public static int viewIdL = 0x7f0a0384;

  public static int viewIdM = 0x7f0a03a1;

  public static int viewIdN = 0x7f0a03c9;

  public static int viewIdO = 0x7f0a0409;

  public static int viewIdP = 0x7f0a040a;

  public static int viewIdQ = 0x7f0a040b;

  public static int viewIdR = 0x7f0a0432;

  public static int viewIdS = 0x7f0a0435;

  public static int viewIdT = 0x7f0a043e;

  public static int viewIdU = 0x7f0a0487;

  public static int viewIdV = 0x7f0a04c6;

  public static int viewIdW = 0x7f0a04c8;

  public static int viewIdX = 0x7f0a04e7;

  public static int viewIdY = 0x7f0a04f1;

  public static int viewIdZ = 0x7f0a0537;

  /**
   * In declaration order the plain Small values ascend, and so do their Alt partners, which begin
   * just above viewIdZ; viewIdSmallAAlt 0x7f0a053b follows viewIdZ 0x7f0a0537.
   */
  public static int viewIdSmallA = 0x7f0a003c;

  public static int viewIdSmallAAlt = 0x7f0a053b;

  public static int viewIdSmallB = 0x7f0a003d;

  public static int viewIdSmallBAlt = 0x7f0a053d;

  public static int viewIdSmallC = 0x7f0a0051;

  public static int viewIdSmallCAlt = 0x7f0a053e;

  public static int viewIdSmallD = 0x7f0a0070;

  public static int viewIdSmallDAlt = 0x7f0a0549;

  public static int viewIdSmallE = 0x7f0a0071;

  public static int viewIdSmallEAlt = 0x7f0a05ab;

  public static int viewIdSmallF = 0x7f0a00b6;

  public static int viewIdSmallFAlt = 0x7f0a05c3;

  public static int viewIdSmallG = 0x7f0a00b7;

  public static int viewIdSmallGAlt = 0x7f0a05c5;

  public static int viewIdSmallH = 0x7f0a00e5;

  public static int viewIdSmallHAlt = 0x7f0a05d9;

  public static int viewIdSmallI = 0x7f0a0118;

  public static int viewIdSmallIAlt = 0x7f0a0613;

  public static int viewIdSmallJ = 0x7f0a0119;

  public static int viewIdSmallJAlt = 0x7f0a0617;

  public static int viewIdSmallK = 0x7f0a011b;

  public static int viewIdSmallKAlt = 0x7f0a0618;

  public static int viewIdSmallL = 0x7f0a011c;

  public static int viewIdSmallLAlt = 0x7f0a061b;

  public static int viewIdSmallM = 0x7f0a0123;

  public static int viewIdSmallMAlt = 0x7f0a0621;

  public static int viewIdSmallN = 0x7f0a0126;

  public static int viewIdSmallNAlt = 0x7f0a0622;

  public static int viewIdSmallO = 0x7f0a01a5;

  public static int viewIdSmallOAlt = 0x7f0a0625;

  public static int viewIdSmallP = 0x7f0a01a7;

  public static int viewIdSmallPAlt = 0x7f0a06a3;

  /**
   * From Q onward the Small fields have no Alt partner.
   */
  public static int viewIdSmallQ = 0x7f0a01b7;

  public static int viewIdSmallR = 0x7f0a01d5;

  public static int viewIdSmallS = 0x7f0a01d6;

  public static int viewIdSmallT = 0x7f0a01e4;

  public static int viewIdSmallU = 0x7f0a020c;

  public static int viewIdSmallV = 0x7f0a025d;

  public static int viewIdSmallW = 0x7f0a0265;

  public static int viewIdSmallX = 0x7f0a0266;

  public static int viewIdSmallY = 0x7f0a02c2;

  public static int viewIdSmallZ = 0x7f0a02c5;

  /**
   * Unlike the literals, this field and the two after it follow R.id, so they match the ids in the
   * current resource table.
   */
  public static int actionBookMeeting = R.id.action_book_meeting;

  /**
   * R.id entries named after the select-participants and select-slot fragments.
   */
  public static int selectParticipantsDestination = R.id.selectParticipantsFragment;

  public static int selectSlotDestination = R.id.selectSlotFragment;
}
