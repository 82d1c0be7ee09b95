/*
 * Builds one of two components from a ComponentLookup, with the choice fixed by kind at
 * construction. Kind 0 assembles an AppComponent from looked-up dependencies. Every other kind
 * hands provider and the container to RemoteConfigRegistrar.a.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ConfigComponentFactory implements ComponentCreator {
    public final QualifiedType provider;
    public final int kind;

    // kind selects which component this factory builds
    public ConfigComponentFactory(QualifiedType provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object create(ComponentLookup container) {
        int currentKind = this.kind;
        QualifiedType databaseProvider = this.provider;
        switch (currentKind) {
            case 0:
                // The Executor is looked up under the qualifier held in provider, so the same
                // QualifiedType serves as the executor key here and as the argument in the default
                // branch.
                return new AppComponent((Context) container.get(Context.class),
                        ((AppHandle) container.get(AppHandle.class)).getKey(),
                        container.setOf(QualifiedType.of(PlatformAdapter.class)),
                        container.getProvider(KeyValueSet.class),
                        (Executor) container.getQualified(databaseProvider));
            default:
                Object result = RemoteConfigRegistrar.a(
                        databaseProvider, container);
                return result;
        }
    }
}
