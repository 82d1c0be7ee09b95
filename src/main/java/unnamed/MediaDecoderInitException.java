/*
 * Carries the details of a failed decoder setup: message, cause, MIME type, secure-decoder flag,
 * optional decoder info and a diagnostic name.
 */
package unnamed;

public final class MediaDecoderInitException extends Exception {
    public final String detailMessage;

    public final boolean secureDecoderRequired;

    public final DecoderInfo decoderInfo;

    public final String diagnosticInfo;

    public MediaDecoderInitException(TrackFormat format, DecoderQueryFailure th, boolean z, int i) {
        // The MIME type goes into detailMessage. The diagnostic name ends with the absolute code,
        // marked neg_ when negative: -5 gives ..._neg_5 and 5 gives ..._5.
        this("Decoder init failed: [" + i + "], " + format, th, format.mimeType, z, null, "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_" + (i < 0 ? "neg_" : "") + Math.abs(i));
    }

    public MediaDecoderInitException(String str, Throwable th, String str2, boolean z, DecoderInfo decoderInfo, String str3) {
        super(str, th);
        this.detailMessage = str2;
        this.secureDecoderRequired = z;
        this.decoderInfo = decoderInfo;
        this.diagnosticInfo = str3;
    }
}
