/*
 * Builds a new object on each get call, with kind choosing which object and source and the two
 * providers supplying its parts. Kind 0 returns a state container and queues a task on a
 * scheduler. Kind 1 returns a RunnerContext. Any other kind returns a CompositeSource.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelegatingSupplier implements ObjectSupplier {
    public final int kind;
    public final Object source;
    public final InstanceProvider providerA;
    public final InstanceProvider providerB;

    public DelegatingSupplier(Object source, InstanceProvider providerA, InstanceProvider providerB, int kind) {
        this.kind = kind;
        this.source = source;
        this.providerA = providerA;
        this.providerB = providerB;
    }

    // Each kind builds a different value from the source and the two providers.
    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                ComponentModule self = (ComponentModule) source;
                ApiService api = (ApiService) ((CachedProvider) providerA).get();
                TaskScheduler scheduler = (TaskScheduler) ((ScopedProvider) providerB).get();
                AppInstance firebaseApp = (AppInstance) self.component;
                // The container holds the API service and an AtomicBoolean seeded with the app
                // instance's isEnabled value at the moment get runs.
                StateContainer result = new StateContainer(8, false);
                result.value = api;
                boolean enabled = firebaseApp.isEnabled();
                AtomicBoolean flag = new AtomicBoolean(enabled);
                result.enabledFlag = flag;
                // Each kind 0 call queues a fresh TaskAction on the scheduler's default queue, so
                // calling get twice queues two.
                TaskAction task = new TaskAction(26);
                ((SchedulerImpl) scheduler).enqueue(((SchedulerImpl) scheduler).defaultQueue, task);
                return result;
            }
            case 1: {
                TaskRunner runner = (TaskRunner) ((InstanceProvider) source).get();
                Application app = (Application) providerA.get();
                TimeSource clock = (TimeSource) ((LazyProvider) providerB).get();
                RunnerContext instance = new RunnerContext(runner, app, clock);
                return instance;
            }
            default: {
                DataSource primary = (DataSource) ((InstanceProvider) source).get();
                DataSource secondary = (DataSource) providerA.get();
                DataSource fallback = (DataSource) providerB.get();
                // All three getters run, in order, before the composite is built from the source's
                // object and providerB's.
                CompositeSource composite = new CompositeSource(primary, fallback);
                return composite;
            }
        }
    }
}
