/*
 * A MemberInfo whose getters return the values fixed at construction. getParent exposes the
 * DeclaringTypeInfo parent as a KeyParameters, and index may be null. The field value is read as a
 * public field.
 */
package unnamed;

public final class ParameterizedConstructorInfo extends MemberInfo {
    public final DeclaringTypeInfo parent;
    public final AdapterDelegate field;
    public final TaskDispatcher typeInfo;
    public final Integer index;

    public ParameterizedConstructorInfo(DeclaringTypeInfo parent, AdapterDelegate field,
                                        TaskDispatcher typeInfo, Integer index) {
        this.parent = parent;
        this.field = field;
        this.typeInfo = typeInfo;
        this.index = index;
    }

    @Override
    public final TaskDispatcher getTypeInfo() {
        return typeInfo;
    }

    @Override
    public final Integer getIndex() {
        return index;
    }

    @Override
    public final KeyParameters getParent() {
        return parent;
    }
}
