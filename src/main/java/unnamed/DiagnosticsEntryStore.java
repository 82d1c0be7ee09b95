/*
 * Binds a diagnostics entry store to a fixed JSON-lines file path and keeps the app context it was
 * given.
 */
package unnamed;

public final class DiagnosticsEntryStore extends ColorsObject {
    public final AppContext2 diagnosticsDatabase;

    public DiagnosticsEntryStore(AppContext2 appContext2) {
        super(appContext2, "RevenueCat/diagnostics/diagnostic_entries.jsonl", null, null, 10);
        this.diagnosticsDatabase = appContext2;
    }
}
