package unnamed;

import com.aldelio.notecal.engine.function.JsScopeFactory;
import com.aldelio.notecal.engine.function.ScriptFunction;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's JavaScript functions by name, as the engine calls them from notes. Rebuilt from
 * UserDefinedFunctionManager whenever the stored functions are saved.
 */
public final class UserDefinedFunctionFinder {

    public static final Map<String, ScriptFunction> functions = new LinkedHashMap<>();

    private static boolean loaded = false;

    private UserDefinedFunctionFinder() {
    }

    public static synchronized void reload() {
        functions.clear();
        for (UserDefinedFunction function : UserDefinedFunctionManager.load()) {
            functions.put(function.getName(), function.toExecutable());
        }
        loaded = true;
        // The cached script scope holds the user functions: it is built again with the new ones.
        JsScopeFactory.sharedScope = null;
    }

    /**
     * The function of that name, or null.
     */
    public static synchronized ScriptFunction find(String name) {
        if (!loaded) {
            reload();
        }
        return functions.get(name);
    }
}
