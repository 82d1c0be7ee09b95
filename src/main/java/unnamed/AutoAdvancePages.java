/*
 * Immutable serializable value holding a per-page display time and a transition time, both in
 * milliseconds, plus an optional transition type. Equality compares all three fields, and the hash
 * mixes them with the usual multiplier of 31.
 */
package unnamed;

@Serializable
public final class AutoAdvancePages {
   public static final AutoAdvancePagesCompanion Companion = new AutoAdvancePagesCompanion();
   public final int msTimePerPage;
   public final int msTransitionTime;
   public final TransitionType transitionType;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AutoAdvancePages)) {
         return false;
      } else {
         AutoAdvancePages pages = (AutoAdvancePages) other;
         if (this.msTimePerPage != pages.msTimePerPage) {
            return false;
         } else if (this.msTransitionTime != pages.msTransitionTime) {
            return false;
         } else {
            return this.transitionType == pages.transitionType;
         }
      }
   }

   @Override
   public final int hashCode() {
      // For example, the defaults of 1000 and 500 with no type give (1000*31 + 500)*31 + 0 =
      // 976500.
      int result = (this.msTimePerPage * 31 + this.msTransitionTime) * 31;
      TransitionType transitionType = this.transitionType;
      return result + (transitionType == null ? 0 : transitionType.hashCode());
   }

   @Override
   public final String toString() {
      return "AutoAdvancePages(msTimePerPage=" + this.msTimePerPage + ", msTransitionTime=" + this.msTransitionTime + ", transitionType=" + this.transitionType + ")";
   }

   // Used on deserialization; the first two fields are required.
   public AutoAdvancePages(int seenFields, int msTimePerPage, int msTransitionTime, TransitionType transitionType) {
      // Bits 1 and 2 of seenFields mark the two time fields. A seenFields of 5 gives 5 & 3 = 1, so
      // the missing-field error is raised with the serializer's descriptor.
      if (3 != (seenFields & 3)) {
         SerializationErrors.throwMissingFields(seenFields, 3, AutoAdvancePagesSerializer.INSTANCE.getDescriptor());
         // throw null ends this path, so the final fields need no assignment here; if the helper
         // ever returned, a NullPointerException would follow.
         throw null;
      }
      this.msTimePerPage = msTimePerPage;
      this.msTransitionTime = msTransitionTime;
      // Bit 4 marks transitionType; when it is absent the field is null whatever argument was
      // passed.
      if ((seenFields & 4) == 0) {
         this.transitionType = null;
         return;
      }
      this.transitionType = transitionType;
   }

   /**
    * Defaults to one second per page and a half-second transition.
    */
   public AutoAdvancePages(TransitionType transitionType) {
      this.msTimePerPage = 1000;
      this.msTransitionTime = 500;
      this.transitionType = transitionType;
   }
}
