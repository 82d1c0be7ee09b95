/*
 * Lookup tables that turn OwnershipType and PeriodType ordinals into fixed case numbers 1 to 4 for
 * switch statements, so those switches do not depend on the order of the constants.
 */
package unnamed;

public abstract class OfferSwitchMaps {
   public static final int[] $SwitchMap$unnamed$OwnershipType;
   public static final int[] $SwitchMap$unnamed$PeriodType;

   static {
      // Sized by the enum's current constant count, and ordinals never assigned stay 0, which
      // matches no case. Each store sits in its own try, so a constant missing at run time
      // (NoSuchFieldError) skips only its own entry; FAMILY_SHARED still maps to 2 even if
      // PURCHASED is absent.
      int[] ownershipMap = new int[OwnershipType.values().length];
      try {
         ownershipMap[OwnershipType.PURCHASED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         ownershipMap[OwnershipType.FAMILY_SHARED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         ownershipMap[OwnershipType.ASSIGNED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         ownershipMap[OwnershipType.UNKNOWN.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$unnamed$OwnershipType = ownershipMap;
      int[] periodMap = new int[PeriodType.values().length];
      try {
         periodMap[PeriodType.NORMAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         periodMap[PeriodType.INTRO.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         periodMap[PeriodType.TRIAL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         periodMap[PeriodType.PREPAID.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$unnamed$PeriodType = periodMap;
   }
}
