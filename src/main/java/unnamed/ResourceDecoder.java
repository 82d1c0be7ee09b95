/*
 * Checks whether a source is supported and decodes it at a requested size.
 */
package unnamed;

public interface ResourceDecoder {
    boolean canHandle(Object source, LoadOptions options);

    DecodedResource decode(Object rawSource, int requestedWidth, int requestedHeight, LoadOptions options);
}
