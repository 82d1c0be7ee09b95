/*
 * Adapts a seed function and a next-value function into a Kotlin Sequence. Each call to iterator()
 * builds a fresh Kotlin generator iterator over this object. The constructor null-checks only
 * nextFunction, so initializer may be null.
 */
package unnamed;

import kotlin.sequences.GeneratorSequence$iterator$1;
import kotlin.sequences.Sequence;

public final class GeneratedSequence implements Sequence<Object> {
    public final kotlin.jvm.functions.Function0<Object> initializer;

    public final kotlin.jvm.functions.Function1<Object, Object> nextFunction;

    @Override
    public java.util.Iterator iterator() {
        return new GeneratorSequence$iterator$1(this);
    }

    public GeneratedSequence(kotlin.jvm.functions.Function0<Object> initializer, kotlin.jvm.functions.Function1<Object, Object> nextFunction) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");
        this.initializer = initializer;
        this.nextFunction = nextFunction;
    }

}
