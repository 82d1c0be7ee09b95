package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a map of name-parameters pairs and rejects a second, different value for a name.
 */
public final class ParametersRegistry {

  // Singleton instance.
  public static final ParametersRegistry instance = new ParametersRegistry();

  public final HashMap parameters = new HashMap<>();

  public final void register(String parametersName, KeyParameters params)
      throws GeneralSecurityException {
    synchronized (this) {
      // Check that there is no parameters with the same name but different value.
      if (parameters.containsKey(parametersName)) {
        if (!((KeyParameters) parameters.get(parametersName)).equals(params)) {
          throw new GeneralSecurityException(
              "Parameters object with name "
                  + parametersName
                  + " already exists ("
                  + parameters.get(parametersName)
                  + "), cannot insert "
                  + params);
        }
      } else {
        parameters.put(parametersName, params);
      }
    }
  }

  public final synchronized void registerAll(Map newKeyParametersMap)
      throws GeneralSecurityException {
    for (Map.Entry entry : (Set<Map.Entry>) newKeyParametersMap.entrySet()) {
      register((String) entry.getKey(), (KeyParameters) entry.getValue());
    }
  }
}
