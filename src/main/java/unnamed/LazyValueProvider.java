/*
 * Produces a value from a ValueHolder on demand, with kind choosing how the held value is checked
 * or wrapped. Kinds 0 and 1, and any unlisted kind, return the held TouchEvent and go through
 * ErrorHelper.throwIllegalState when it is null. Kind 2 returns the List, kind 3 the Boolean, and
 * kind 5 the result of calling the held Function0. Kinds 4 and 6 wrap a held Function1 in
 * CallbackHolder or CallbackElement. getValue is called on each invoke.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyValueProvider implements Function0 {

    public final ValueHolder lazy;

    public final int kind;

    public LazyValueProvider(ValueHolder lazy, int kind) {
        this.kind = kind;
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        Object resultObject;
        switch (kind) {
            case 0: {
                TouchEvent secondMatchA = (TouchEvent)lazy.getValue();
                if (secondMatchA !=null){
                    resultObject = secondMatchA;
                }else{
                    // On the null path, resultObject is set to null only if neither call before it
                    // throws.
                    ErrorHelper.throwIllegalState("Required value was null.");Logger5.fail();resultObject= null;
                }
                return resultObject;
            }

            case 1: {
                TouchEvent value = (TouchEvent)lazy.getValue();
                if (value !=null){
                    resultObject = value;
                }else{
                    ErrorHelper.throwIllegalState("Required value was null.");Logger5.fail();resultObject= null;
                }
                return resultObject;
            }

            case 2: {
                // Only this case checks lazy itself for null; the other cases call getValue on it
                // directly.
                return lazy !=null ? (List)lazy.getValue():null;
            }

            case 3: {
                Boolean value = (Boolean) lazy.getValue();
                // Unboxing throws NullPointerException on a null Boolean, so this case never
                // returns null.
                value.booleanValue();
                return value;
            }

            case 4: {
                return new CallbackHolder((Function1)lazy.getValue());
            }

            case 5: {
                // Returns what the held function returns, not the function itself.
                return ((Function0) lazy.getValue()).invoke();
            }

            case 6: {
                return new CallbackElement((Function1)lazy.getValue());
            }

            default:{
                TouchEvent value = (TouchEvent)lazy.getValue();
                if (value !=null){
                    resultObject = value;
                }else{
                    ErrorHelper.throwIllegalState("Required value was null.");Logger5.fail();resultObject= null;
                }
            }
            return resultObject;
        }
    }
}
