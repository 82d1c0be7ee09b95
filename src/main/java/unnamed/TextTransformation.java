/*
 * Wraps a three-argument function as a TextTransformer and passes 16 to the ContainerHelper
 * constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class TextTransformation extends ContainerHelper implements TextTransformer {

    public final Function3 transform;

    public TextTransformation(Function3 transform) {
        super(16);
        this.transform = transform;
    }
}
