/*
 * Consists only of a static block, which calls toString on its own Class object and discards the
 * result.
 */
package unnamed;

public final class ClassInitializer {

   static {
       ClassInitializer.class.toString();
   }

}
