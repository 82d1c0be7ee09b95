/*
 * Pairs a required policy provider with an optional config object and compares pairs by value.
 */
package unnamed;

import java.util.Objects;

public final class ProviderConfig {
   public final PolicyProvider provider;
   public final Object config;

   public ProviderConfig(PolicyProvider provider, Object config) {
      // Rejects a null provider at construction; config may be null.
      Preconditions6.checkNotNull(provider, "provider");
      this.provider = provider;
      this.config = config;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else {
         // Compares the exact runtime class, then both fields with null-tolerant Objects.equals;
         // hashCode uses the same two fields, so equal pairs hash alike.
         if (obj != null && ProviderConfig.class == obj.getClass()) {
            ProviderConfig other = (ProviderConfig) obj;
            if (Objects.equals(this.provider, other.provider) && Objects.equals(this.config, other.config)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.provider, this.config);
   }

   @Override
   public final String toString() {
      ActivityOptionsBuilder helper = ResultMapper.toStringHelper(this);
      helper.add(this.provider, "provider");
      helper.add(this.config, "config");
      return helper.toString();
   }
}
