/*
 * Holds a scheme, host and port, and in mode 0 formats them as an origin string with IPv6 brackets
 * and default-port omission. Mode is fixed by the constructor used, and in mode 1 toString falls
 * back to Object's form.
 */
package unnamed;

public final class SimpleUrl {
   public int port;
   public String scheme;
   public final int mode;
   public String host;

   public SimpleUrl(int port, String scheme, String host) {
      this.mode = 1;
      this.port = port;
      this.scheme = scheme;
      this.host = host;
   }

   public SimpleUrl() {
      // Leaves scheme and host null, so callers must assign both before toString or it throws
      // NullPointerException.
      mode = 0;
   }

   @Override
   public String toString() {
      switch(this.mode) {

         case 0: {
             final StringBuilder sb2 = new StringBuilder();
             sb2.append(this.scheme);
             sb2.append("://");
             // 58 is the code point of ':', which occurs in an IPv6 host but not in a host name or
             // IPv4 address.
             final int index = this.host.indexOf(58);
             // IPv6 hosts are wrapped in brackets
             if (index != -1) {
                 sb2.append('[');
                 sb2.append(this.host);
                 sb2.append(']');
             }
             else {
                 sb2.append(this.host);
             }
             int port = this.port;
             // A port of -1 means unset and is replaced by the scheme's default: 80 for http, 443
             // for https, otherwise it stays -1.
             if (port == -1) {
                 final String scheme = this.scheme;
                 port = (scheme.equals("http") ? 80 : (scheme.equals("https") ? 443 : -1));
             }
             final String scheme2 = this.scheme;
             final int defaultPort = (scheme2.equals("http") ? 80 : (scheme2.equals("https") ? 443 : -1));
             if (port != defaultPort) {
                 sb2.append(':');
                 sb2.append(port);
             }
             return sb2.toString();
         }

         default:
            return super.toString();
      }

   }
}
