/*
 * Base measure policy in which all four intrinsic-size queries throw IllegalStateException
 * carrying the constructor message. They are final, so subclasses cannot override them; any other
 * vf5 members are left to subclasses.
 */
package unnamed;

import java.util.List;

public abstract class ErrorMeasurePolicy implements vf5 {

    public final String message;

    public ErrorMeasurePolicy(String str) {
        message = str;
    }

    @Override
    public final int maxIntrinsicHeight(ci4 scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int maxIntrinsicWidth(ci4 scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int minIntrinsicHeight(ci4 scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int minIntrinsicWidth(ci4 scope, List list, int i) {
        throw new IllegalStateException(this.message.toString());
    }
}
