/*
 * Factory that reads one value from each of two cached sources on every get and pairs them. Kind 0
 * builds a DependencyPair of a first and a second dependency, and any other kind builds a
 * ComponentPair. The values the sources return must match the casts for the chosen kind.
 */
package unnamed;

public final class SwitchingProvider implements ValueFactory {
   public final CachedValueSource firstProvider;
   public final CachedValueSource secondProvider;
   public final int kind;

   public SwitchingProvider(CachedValueSource firstProvider, CachedValueSource secondProvider, int kind) {
      this.kind = kind;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   @Override
   public final Object get() {
      int kind = this.kind;
      ValueSource second = this.secondProvider;
      ValueSource first = this.firstProvider;
      switch (kind) {
         case 0: {
            FirstDependency firstValue = (FirstDependency) first.get();
            SecondDependency secondValue = (SecondDependency) second.get();
            return new DependencyPair(firstValue, secondValue);
         }
         default: {
            PairedComponent firstValue = (PairedComponent) first.get();
            PairedComponent secondValue = (PairedComponent) second.get();
            return new ComponentPair(firstValue, secondValue);
         }
      }
   }
}
