/*
 * Creates objects of a given class by invoking a static reflected Method with the class and
 * Object.class. Classes for which PlayServicesVersion.nonInstantiableReason returns a description
 * are logged through Logger3.fail and get null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射による新規オブジェクトの生成
 */
public final class ReflectiveAllocator extends v99 {
    public final Method method;

    public ReflectiveAllocator(Method method) {
        this.method = method;
    }

    @Override
    public final Object a(Class rawType) throws IllegalAccessException, InvocationTargetException {
        String exceptionDescription = PlayServicesVersion.nonInstantiableReason(rawType);

        if (exceptionDescription != null) {
            Logger3.fail("UnsafeAllocator is used for non-instantiable type: ".concat(exceptionDescription));
            return null;
        }

        return method.invoke(null, rawType, Object.class);
    }
}
