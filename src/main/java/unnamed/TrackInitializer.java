/*
 * Per-track setup state: the format, the sample table and the output sink, plus an attempts
 * counter that starts at zero.
 */
package unnamed;

public final class TrackInitializer {
    public final TrackOutputSink metadata;
    public int attempts;
    public final SampleTable header;
    public final TrackInfo format;
    public final TrueHdRechunker trueHdAnalyzer;

    public TrackInitializer(TrackInfo format, SampleTable header, TrackOutputSink metadata) {
        super();
        this.format = format;
        this.header = header;
        this.metadata = metadata;
        // A TrueHD rechunker is created only for the audio/true-hd sample MIME type; for every
        // other format the field is null, so users must check it.
        this.trueHdAnalyzer = "audio/true-hd".equals(format.format.sampleMimeType) ? new TrueHdRechunker() : null;
    }
}
