/*
 * Decodes a 32-bit MPEG audio frame header into version, layer, sample rate, samples per frame,
 * bitrate, frame length and channel count. parseHeader returns false for a header it rejects. The
 * early rejections return before any field is written, so the previous values remain.
 */
package unnamed;

import java.io.Serializable;

public final class MpegFrameHeader {
    public int bitrate;
    public int channels;
    public int frameLength;
    public Serializable layer;
    public int sampleRate;
    public int samplesPerFrame;
    public int version;

    public boolean parseHeader(int header) {
        int versionIndex;
        // The top 11 bits are the frame sync and must all be set.
        if ((header & (-2097152)) != -2097152 || (versionIndex = header >>> 19 & 3) == 1) {
            return false;
        }

        int layerBits = header >>> 17;
        int layerIndex = layerBits & 3;
        if (layerIndex == 0) {
            return false;
        }

        int bitrateIndex = (header >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return false;
        }
        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return false;
        }
        this.version = versionIndex;
        // Layer index 3, 2 and 1 map to LAYERS slots 0, 1 and 2.
        this.layer = ResourceStrings.LAYERS[3 - layerIndex];
        this.sampleRate = ResourceStrings.SAMPLE_RATES[sampleRateIndex];
        // Version index 3 keeps the table rate, index 2 halves it and index 0 quarters it.
        if (versionIndex == 2) {
            this.sampleRate /= 2;
        } else if (versionIndex == 0) {
            this.sampleRate /= 4;
        }

        int padding = (header >>> 9) & 1;
        // Layer index 3 uses 384 samples and index 2 uses 1152. Index 1 uses 1152 for version 3
        // and 576 otherwise.
        int frameSamples = 1152;
        if (layerIndex != 1) {
            if (layerIndex != 2) {
                if (layerIndex != 3) {
                    ErrorReporter.report();
                    return false;
                }
                frameSamples = 384;
            }
        } else if (versionIndex != 3) {
            frameSamples = 576;
        }
        this.samplesPerFrame = frameSamples;

        if (layerIndex == 3) {
            if (versionIndex == 3) {
                this.bitrate = ResourceStrings.BITRATES_V1_L1[bitrateIndex - 1];
            } else {
                this.bitrate = ResourceStrings.BITRATES_V2_L1[bitrateIndex - 1];
            }
            // Example: bitrate 128000 at rate 32000 gives (48 + padding) * 4, which is 192 with no
            // padding.
            this.frameLength = (((this.bitrate * 12) / this.sampleRate) + padding) * 4;
        } else {
            int slotFactor = 72;
            if (versionIndex == 3) {
                if (layerIndex == 2) {
                    this.bitrate = ResourceStrings.BITRATES_V1_L2[bitrateIndex - 1];
                } else {
                    this.bitrate = ResourceStrings.BITRATES_V1_L3[bitrateIndex - 1];
                }
                // Example: bitrate 128000 at rate 44100 gives 18432000 / 44100 = 417 after integer
                // division, plus the padding bit.
                this.frameLength = ((this.bitrate * 144) / this.sampleRate) + padding;
            } else {
                // Outside version 3, layer index 1 uses factor 72 and layer index 2 uses 144.
                if (layerIndex != 1) {
                    slotFactor = 144;
                }

                this.bitrate = ResourceStrings.BITRATES_V2_L2_L3[bitrateIndex - 1];
                this.frameLength = ((slotFactor * this.bitrate) / this.sampleRate) + padding;
            }
        }

        // Mode bits 6 and 7 equal to 3 mean one channel, and any other mode gives two.
        this.channels = ((header >> 6) & 3) == 3 ? 1 : 2;
        return true;
    }
}
