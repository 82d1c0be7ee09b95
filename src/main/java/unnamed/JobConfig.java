/*
 * Holds the settings and working state of one named job: lists for requests, results and errors, a
 * PairStore, executors, a callback and key sets. The constructor fixes the defaults: priority 1,
 * enabled, and timeout -1. addPairs records the keys of the given pairs, then passes a copy of the
 * pairs to the store.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class JobConfig {
    public final String name;
    public final int priority;
    public boolean enabled;
    public boolean paused;
    public boolean retryable;
    public final long timeoutMillis;
    public final ArrayList results;
    public final ArrayList errors;
    public final ArrayList requests;
    public final PairStore store;
    public AdCallbackAdapter callback;
    public Executor backgroundExecutor;
    public Executor uiExecutor;
    public final LinkedHashSet orderedKeys;
    public final Context context;
    public HashSet keySet;

    public final void addPairs(KeyPair... pairs) {
        // Created on first use, so keySet stays null for a job that never receives pairs.
        if (keySet == null) {
            keySet = new HashSet();
        }
        // Both keys of every pair are remembered before the pairs are stored.
        for (KeyPair pair : pairs) {
            keySet.add(pair.first);
            keySet.add(pair.second);
        }
        // Arrays.copyOf gives the store its own array, so a caller reusing the array it passed
        // cannot change what was stored; the KeyPair objects themselves are shared.
        store.add(Arrays.copyOf(pairs, pairs.length));
    }

    public JobConfig(Context ctx, String jobName) {
        this.context = ctx;
        this.name = jobName;
        requests = new ArrayList();
        results = new ArrayList();
        errors = new ArrayList();
        priority = 1;
        enabled = true;
        timeoutMillis = -1L;
        store = new PairStore(3);
        orderedKeys = new LinkedHashSet();
    }
}
