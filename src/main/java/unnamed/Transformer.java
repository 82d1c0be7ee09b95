/*
 * Converts objects under a TransformKey, and wraps objects separately.
 */
package unnamed;

public interface Transformer {
    Object apply(TransformKey uid, Object object);

    Object wrap(Object object);
}
