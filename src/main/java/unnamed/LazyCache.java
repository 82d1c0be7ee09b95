/*
 * Holds a non-null source plus factory and default-provider functions, while every instance shares
 * one static set and lock.
 */
package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyCache {
	public static final LinkedHashSet registry = new LinkedHashSet<>();
	public static final Object lock = new Object();

	public final CacheSource source;
	public final Function1 factory;
	public final Function0 defaultProvider;

	public LazyCache(CacheSource source, Function1 function1, Function0 function0) {
		super();
		// Calling getClass on null throws, so construction fails fast.
		source.getClass();
		this.source = source;
		factory = function1;
		defaultProvider = function0;
	}
}
