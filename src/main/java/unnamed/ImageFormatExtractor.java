/*
 * Detects and reads still-image files of one container type chosen at construction. sniff peeks at
 * the first bytes to match that type's signature. read, init and seek pass straight through to an
 * ImageTrackReader created with the type's MIME type. scratch is a 4-byte buffer reused for each
 * big-endian word peeked from the input.
 */
package unnamed;

public final class ImageFormatExtractor implements Extractor {
  // 0 = AVIF, 1 = HEIF, 2 = WebP
  public final int type;
  public final ParsableByteArray scratch;
  public final ImageTrackReader imageReader;

  public ImageFormatExtractor(int type) {
    this.type = type;
    // Type 1 selects HEIF and type 2 selects WebP; any other value, including 0, builds the AVIF
    // reader.
    switch (type) {
      case 1:
        this.scratch = new ParsableByteArray(4);
        this.imageReader = new ImageTrackReader(-1, -1, "image/heif");
        return;
      case 2:
        this.scratch = new ParsableByteArray(4);
        this.imageReader = new ImageTrackReader(-1, -1, "image/webp");
        return;
      default:
        this.scratch = new ParsableByteArray(4);
        this.imageReader = new ImageTrackReader(-1, -1, "image/avif");
        return;
    }
  }

  private void prepareScratch() {}

  private void prepareHeader() {}

  private void prepareTrailer() {}

  @Override
  public final int read(ExtractorInput input, PositionHolder seekPosition) {
    return this.imageReader.read(input, seekPosition);
  }

  @Override
  public final boolean sniff(ExtractorInput input) {
    switch (this.type) {
      case 0: {
        // skip the box size, then expect "ftyp" followed by the "avif" brand
        DefaultExtractorInput source = (DefaultExtractorInput) input;
        source.advancePeekPosition(4, false);
        // reset(4) before each peek rewinds scratch, because readUnsignedInt consumes its four
        // bytes.
        this.scratch.reset(4);
        source.peekFully(this.scratch.data, 0, 4, false);
        // A mismatched box type returns false without peeking at the brand.
        if (this.scratch.readUnsignedInt() == 0x66747970) {
          this.scratch.reset(4);
          source.peekFully(this.scratch.data, 0, 4, false);
          if (this.scratch.readUnsignedInt() == 0x61766966) {
            return true;
          }
        }
        return false;
      }
      case 1: {
        // skip the box size, then expect "ftyp" followed by the "heic" brand
        DefaultExtractorInput source = (DefaultExtractorInput) input;
        source.advancePeekPosition(4, false);
        this.scratch.reset(4);
        source.peekFully(this.scratch.data, 0, 4, false);
        if (this.scratch.readUnsignedInt() == 0x66747970) {
          this.scratch.reset(4);
          source.peekFully(this.scratch.data, 0, 4, false);
          if (this.scratch.readUnsignedInt() == 0x68656963) {
            return true;
          }
        }
        return false;
      }
      default: {
        // expect "RIFF", skip the chunk size, then expect "WEBP"
        this.scratch.reset(4);
        DefaultExtractorInput source = (DefaultExtractorInput) input;
        source.peekFully(this.scratch.data, 0, 4, false);
        if (this.scratch.readUnsignedInt() == 0x52494646) {
          source.advancePeekPosition(4, false);
          this.scratch.reset(4);
          source.peekFully(this.scratch.data, 0, 4, false);
          if (this.scratch.readUnsignedInt() == 0x57454250) {
            return true;
          }
        }
        return false;
      }
    }
  }

  @Override
  public final void init(ExtractorOutput output) {
    this.imageReader.init(output);
  }

  @Override
  public final void release() {}

  @Override
  public final void seek(long position, long timeUs) {
    this.imageReader.seek(position, timeUs);
  }
}
