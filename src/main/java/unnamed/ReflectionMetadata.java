/*
 * Reflection data for one type: the reflected type plus six tagged groups for constructors,
 * fields, methods, getters, setters and annotations.
 */
package unnamed;

public final class ReflectionMetadata extends TypeMetadata {
    public final TaggedHolder annotations;
    public final TaggedHolder constructors;
    public final TaggedHolder fields;
    public final TaggedHolder getters;
    public final TaggedHolder methods;
    public final TaggedHolder setters;
    public final ReflectedType type;

    /**
     * Parameter order differs from field declaration order, so callers must pass the groups in the
     * order of this signature.
     */
    public ReflectionMetadata(ReflectedType type, TaggedHolder constructors, TaggedHolder fields, TaggedHolder methods, TaggedHolder getters, TaggedHolder setters, TaggedHolder annotations) {
        this.type = type;
        this.constructors = constructors;
        this.fields = fields;
        this.methods = methods;
        this.getters = getters;
        this.setters = setters;
        this.annotations = annotations;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        // The reflected type itself serves as the descriptor.
        return this.type;
    }

    @Override
    public final KeyParameters getRawType() {
        return this.type.keyParameters;
    }
}
