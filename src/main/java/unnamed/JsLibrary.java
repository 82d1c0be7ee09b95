package unnamed;

/**
 * JavaScript libraries that user functions may use, loaded from the app's assets when enabled.
 * ExecutionContext.useJsLib relies on this order.
 */
public enum JsLibrary {
    MOMENT("js/moment.min.js", "moment.js"),
    UNDERSCORE("js/underscore.min.js", "underscore.js");

    public final String assetPath;
    public final String scriptName;

    JsLibrary(String assetPath, String scriptName) {
        this.assetPath = assetPath;
        this.scriptName = scriptName;
    }
}
