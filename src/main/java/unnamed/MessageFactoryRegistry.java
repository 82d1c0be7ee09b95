/*
 * Delegates to an array of factories. isSupported is true if any factory supports the class, and
 * getFactory uses the first supporting factory in array order. If none matches, Assertions2.fail
 * is called with the class name.
 */
package unnamed;

public final class MessageFactoryRegistry implements MessageFactory {

  public MessageFactory[] factories;

  @Override
  public final boolean isSupported(Class cls) {
    for (MessageFactory factory : factories) {
      if (factory.isSupported(cls)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageSchemaInfo getFactory(Class cls) {
    for (MessageFactory factory : factories) {
      if (factory.isSupported(cls)) {
        return factory.getFactory(cls);
      }
    }
    Assertions2.fail("No factory is available for message type: " + cls.getName());
    return null;
  }

}
