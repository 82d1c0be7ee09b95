/*
 * Builds Rhino JavaScript scopes for evaluating note expressions: a standard global object,
 * exported Java global functions, the enabled bundled libraries and the user-defined functions
 * from other notes. createScope caches one shared base scope in static fields and returns a fresh
 * child scope per call. createScopeWithScript builds an uncached base every time so that it can
 * leave out the current note's functions. Each call enters and exits its own Rhino Context.
 */
package com.aldelio.notecal.engine.function;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.engine.ExecutionContext;

import java.io.InputStream;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

import unnamed.CompatUtils;
import unnamed.JsLibrary;
import unnamed.TextUtils2;
import unnamed.UserDefinedFunctionFinder;

public abstract class JsScopeFactory {
    /**
     * Context that sharedScope was last built from; it is updated only when the scope is rebuilt,
     * so later calls compare their library flags against it.
     */
    public static ExecutionContext lastContext;
    public static ScriptableObject sharedScope;

    public static ScriptableObject createScope(ExecutionContext context, StringBuilder console) {
        // The shared scope is rebuilt only when the set of enabled JS libraries changes
        boolean libraryChanged = (lastContext == null)
                || lastContext.isUseJsLibMoment() != context.isUseJsLibMoment()
                || (lastContext.isUseJsLibUnderscore() != context.isUseJsLibUnderscore());
        Context cx = Context.enter();
        try {
            // Level -1 makes Rhino interpret scripts rather than compile them to bytecode.
            cx.setOptimizationLevel(-1);
            if ((sharedScope == null) || (libraryChanged)) {
                lastContext = context;
                sharedScope = buildSharedScope(cx, context, null);
            }
            // The child scope inherits everything from the base through its prototype, so
            // variables created during evaluation land on the child and the cached base stays
            // unchanged between calls.
            ScriptableObject scope = (ScriptableObject) cx.newObject(sharedScope);
            scope.setPrototype(sharedScope);
            scope.setParentScope(null);
            if (console != null) {
                ConsoleObject consoleObj = new ConsoleObject(console);
                ScriptableObject.putProperty(scope, "console", Context.javaToJS(consoleObj, scope));
            }
            return scope;
        } finally {
            // Pairs with Context.enter above, so the thread's context is released even if scope
            // building throws.
            Context.exit();
        }
    }

    public static ScriptableObject createScopeWithScript(ExecutionContext context, StringBuilder console, String currentNoteName) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);

            // Passing the note name excludes that note's own function from the base, which is why
            // this base is not cached.
            ScriptableObject scratchScope = buildSharedScope(cx, context, currentNoteName);
            ScriptableObject scope = (ScriptableObject) cx.newObject(scratchScope);
            scope.setPrototype(scratchScope);
            scope.setParentScope(null);
            ConsoleObject consoleObj = new ConsoleObject(console);
            ScriptableObject.putProperty(scope, "console", Context.javaToJS(consoleObj, scope));

            return scope;
        } finally {
            Context.exit();
        }
    }

    /**
     * Synchronized, so concurrent callers build scopes one at a time.
     */
    public static synchronized ScriptableObject buildSharedScope(Context cx, ExecutionContext context, String currentNoteName) {
        ScriptableObject scope = cx.initStandardObjects();
        scope.defineFunctionProperties(UserDefinedGlobalFunctions.Export, UserDefinedGlobalFunctions.class, ScriptableObject.DONTENUM);
        for (JsLibrary library : JsLibrary.values()) {
            if (context.useJsLib(library)) {
                InputStream is = null;
                try {
                    is = CalcNoteApplication.getInstance().getAssets().open(library.assetPath);
                    cx.evaluateString(scope, TextUtils2.readString(is), library.scriptName, 1, null);
                } catch (Exception e) {
                    // A library that fails to open or evaluate is recorded and skipped, and the
                    // remaining libraries and user functions still load.
                    CompatUtils.recordNonFatal(e);
                } finally {
                    TextUtils2.closeQuietly(is);
                }
            }
        }
        // User functions are evaluated after the libraries, so a user function with the same
        // global name replaces the library's.
        defineUserFunctions(cx, scope, currentNoteName);
        return scope;
    }

    public static void defineUserFunctions(Context cx, ScriptableObject scope, String currentNoteName) {
        Map<String, ScriptFunction> functions = UserDefinedFunctionFinder.functions;
        StringBuilder allFunctionSource = new StringBuilder(functions.size() * 1024);
        for (Map.Entry<String, ScriptFunction> entry : functions.entrySet()) {
            // A null currentNoteName never equals a key, so createScope's call includes every
            // function.
            if (entry.getKey().equals(currentNoteName)) {
                continue;
            }
            allFunctionSource.append(entry.getValue().script);
            allFunctionSource.append("\n");
        }
        if (allFunctionSource.length() > 0) {
            // All scripts run as one source named user-define-functions.js.
            cx.evaluateString(scope, allFunctionSource.toString(), "user-define-functions.js", 1, null);
        }
    }
}
