/*
 * Immutable value holding an application's execution info, custom attributes, internal keys,
 * background flag, process details and UI orientation. The constructor stores the given references
 * as they are, and toBuilder copies them into a fresh ApplicationBuilder. equals, hashCode and
 * toString all read the same seven fields, so a field added to one has to be added to the others
 * to keep equal objects hashing alike.
 */
package unnamed;

import java.util.List;

public final class ApplicationState extends ApplicationInfo2 {

    /**
     * Used in equals and hashCode without a null check, so it must be non-null for either to work.
     */
    public final ExecutionInfo execution;

    public final List customAttributes;

    public final List internalKeys;

    public final Boolean background;

    public final ProcessDetails currentProcessDetails;

    public final List appProcessDetails;

    public final int uiOrientation;

    public ApplicationState(
            ExecutionInfo execution,
            List customAttributes,
            List internalKeys,
            Boolean background,
            ProcessDetails currentProcessDetails,
            List appProcessDetails,
            int uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.internalKeys = internalKeys;
        this.background = background;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
        this.uiOrientation = uiOrientation;
    }

    @Override
    public final ApplicationBuilder toBuilder() {
        ApplicationBuilder builder = new ApplicationBuilder();
        builder.execution = this.execution;
        builder.customAttributes = this.customAttributes;
        builder.internalKeys = this.internalKeys;
        builder.background = this.background;
        builder.currentProcessDetails = this.currentProcessDetails;
        builder.appProcessDetails = this.appProcessDetails;
        builder.uiOrientation = this.uiOrientation;
        builder.setMask = 1;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ApplicationInfo2)) {
            return false;
        } else {
            ApplicationState other = (ApplicationState) o;
            if (!this.execution.equals(other.execution)) {
                return false;
            } else {
                if (this.customAttributes == null) {
                    if (other.customAttributes != null) {
                        return false;
                    }
                } else if (!this.customAttributes.equals(other.customAttributes)) {
                    return false;
                }

                if (this.internalKeys == null) {
                    if (other.internalKeys != null) {
                        return false;
                    }
                } else if (!this.internalKeys.equals(other.internalKeys)) {
                    return false;
                }

                if (this.background == null) {
                    if (other.background != null) {
                        return false;
                    }
                } else if (!this.background.equals(other.background)) {
                    return false;
                }

                if (this.currentProcessDetails == null) {
                    if (other.currentProcessDetails != null) {
                        return false;
                    }
                } else if (!this.currentProcessDetails.equals(other.currentProcessDetails)) {
                    return false;
                }

                if (this.appProcessDetails == null) {
                    if (other.appProcessDetails != null) {
                        return false;
                    }
                } else if (!this.appProcessDetails.equals(other.appProcessDetails)) {
                    return false;
                }

                return this.uiOrientation == other.uiOrientation;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Starts at 1, and for each field in equals order it multiplies by 1000003 and XORs in the
        // field's hash, with null counting as 0. Because of this, the same value in different
        // fields gives different hashes, and int overflow simply wraps.
        int hash = 1;
        hash *= 1000003;
        hash ^= this.execution.hashCode();
        hash *= 1000003;
        hash ^= this.customAttributes == null ? 0 : this.customAttributes.hashCode();
        hash *= 1000003;
        hash ^= this.internalKeys == null ? 0 : this.internalKeys.hashCode();
        hash *= 1000003;
        hash ^= this.background == null ? 0 : this.background.hashCode();
        hash *= 1000003;
        hash ^= this.currentProcessDetails == null ? 0 : this.currentProcessDetails.hashCode();
        hash *= 1000003;
        hash ^= this.appProcessDetails == null ? 0 : this.appProcessDetails.hashCode();
        hash *= 1000003;
        hash ^= this.uiOrientation;
        return hash;
    }

    @Override
    public final String toString() {
        return "Application{execution="
                + this.execution
                + ", customAttributes="
                + this.customAttributes
                + ", internalKeys="
                + this.internalKeys
                + ", background="
                + this.background
                + ", currentProcessDetails="
                + this.currentProcessDetails
                + ", appProcessDetails="
                + this.appProcessDetails
                + ", uiOrientation="
                + this.uiOrientation
                + "}";
    }
}
