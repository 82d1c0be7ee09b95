/*
 * Passes the date through unchanged: identity returns the same Date instance it receives.
 */
package unnamed;

import java.util.Date;

public final class IdentityDateAdapter extends DateAdapter {
    public IdentityDateAdapter(Class type) {
        super(type);
    }

    @Override
    public final Date identity(Date date) {
        return date;
    }
}
