/*
 * Immutable value holding a token string with its expiration and creation timestamps, whose
 * equality, hash and text form cover all three fields.
 */
package unnamed;

public final class InstallationTokenResult {
   public final String token;
   public final long tokenExpirationTimestamp;
   public final long tokenCreationTimestamp;

   public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
      this.token = token;
      this.tokenExpirationTimestamp = tokenExpirationTimestamp;
      this.tokenCreationTimestamp = tokenCreationTimestamp;
   }

   @Override
   public final boolean equals(Object obj) {
      if(obj == this) {
         return true;
      } else if(obj instanceof InstallationTokenResult) {
         InstallationTokenResult other = (InstallationTokenResult)obj;
         // The token must be non-null, because equals and hashCode dereference it.
         if(this.token.equals(other.token) && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp && this.tokenCreationTimestamp == other.tokenCreationTimestamp) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int tokenHash = this.token.hashCode();
      // Each long is folded into an int by XORing its high 32 bits into its low 32 bits, the same
      // folding Long.hashCode uses.
      int expirationHash = (int)(this.tokenExpirationTimestamp ^ this.tokenExpirationTimestamp >>> 32);
      int creationHash = (int)(this.tokenCreationTimestamp ^ this.tokenCreationTimestamp >>> 32);
      // Fields are mixed in order with the multiplier 1000003, so changing any one field changes
      // the hash.
      return ((tokenHash ^ 1000003) * 1000003 ^ expirationHash) * 1000003 ^ creationHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // The builder already holds everything up to "tokenCreationTimestamp="; the helper receives
      // the creation timestamp and the closing brace to complete it.
      return DrawableFactory.appendAndBuild(this.tokenCreationTimestamp, "}", builder.append("InstallationTokenResult{token=").append(this.token).append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp).append(", tokenCreationTimestamp="));
   }
}
