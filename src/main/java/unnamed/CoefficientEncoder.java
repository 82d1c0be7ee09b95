/*
 * Tracks the current item within runs and writes per-item encryption data to a SampleOutput.
 * advanceRun counts items and walks runLengths while a block is active. findActiveBlock picks the
 * fragment's encryption box, or the track's box for the header index, and returns it only when it
 * is encrypted. encodeBlock uses that box to write a flag-and-size byte, the initialization bytes
 * and an optional extra section, and returns the number of bytes written. The constructor sets the
 * output format and then calls reset, which clears the shared FragmentState and the counters.
 */
package unnamed;

public final class CoefficientEncoder {
    public final SampleOutput output;
    public SampleTable params;
    public SampleDefaults frameHeader;
    /**
     * Shared state, read by findActiveBlock and encodeBlock and cleared by reset.
     */
    public final FragmentState position = new FragmentState();
    public final ParsableBytes writeBuffer = new ParsableBytes();
    /**
     * One-byte scratch buffer for the flag-and-size byte.
     */
    public final ParsableBytes runLengthState = new ParsableBytes(1);
    public final ParsableBytes encodedDataBuffer = new ParsableBytes();
    /**
     * Index of the current item. encodeBlock uses it to pick the subsampleFlags entry.
     */
    public int zeroCoeffIndex;
    /**
     * Index into position.runLengths of the current run.
     */
    public int residualBlockIndex;
    public int blockSize;
    /**
     * Counts upward the items seen within the current run.
     */
    public int repetitionsLeft;
    public boolean hasBlock;

    public CoefficientEncoder(SampleOutput outputBuffer, SampleTable params, SampleDefaults frameHeader) {
        this.output = outputBuffer;
        this.params = params;
        this.frameHeader = frameHeader;
        outputBuffer.setFormat(params.track.format);
        reset();
    }

    public final void reset() {
        FragmentState position = this.position;
        position.runCount = 0;
        position.decodeTime = 0L;
        position.hasDecodeTime = false;
        position.hasEncryption = false;
        position.encryptionPending = false;
        position.encryptionBox = null;
        this.zeroCoeffIndex = 0;
        this.residualBlockIndex = 0;
        this.repetitionsLeft = 0;
        this.blockSize = 0;
        this.hasBlock = false;
    }

    /**
     * Returns true while the current run is still going. When the count reaches
     * runLengths[residualBlockIndex], it moves to the next run and returns false. For runLengths
     * {2, ...}, the first call gives count 1 and returns true; the second reaches 2, moves to
     * index 1, resets the count and returns false. zeroCoeffIndex advances even when hasBlock is
     * false.
     */
    public final boolean advanceRun() {
        this.zeroCoeffIndex++;
        if (!this.hasBlock) {
            return false;
        }
        this.repetitionsLeft++;
        int[] runLengths = this.position.runLengths;
        if (this.repetitionsLeft != runLengths[this.residualBlockIndex]) {
            return true;
        }
        this.residualBlockIndex++;
        this.repetitionsLeft = 0;
        return false;
    }

    public final EncryptionBox findActiveBlock() {
        if (!this.hasBlock) {
            return null;
        }
        FragmentState currentState = this.position;
        SampleDefaults frameHeader = currentState.header;
        int clampedIndex = AndroidUtil.SDK_VERSION;
        int channelIndex = frameHeader.index;
        EncryptionBox latestBlock = currentState.encryptionBox;
        // A fragment-level box takes priority. Otherwise the track's box at the header's index is
        // used.
        if (latestBlock == null) {
            latestBlock = this.params.track.encryptionBoxes[channelIndex];
        }
        if (latestBlock == null || !latestBlock.isEncrypted) {
            return null;
        }
        return latestBlock;
    }

    public final int encodeBlock(int verticalScanDir, int horizontalScanDir) {
        ParsableBytes currentResidualBlock;
        EncryptionBox currentEntropySettings = findActiveBlock();
        if (currentEntropySettings == null) {
            return 0;
        }
        // An ivSize of 0 means the box carries fixed bytes in defaultIv, which are wrapped in a
        // scratch buffer. Otherwise ivSize bytes are read from the state's encryptionData.
        int samplesPerBlock = currentEntropySettings.ivSize;
        FragmentState currentState = this.position;
        if (samplesPerBlock != 0) {
            currentResidualBlock = currentState.encryptionData;
        } else {
            byte[] coefficientData = currentEntropySettings.defaultIv;
            int clampedIndex = AndroidUtil.SDK_VERSION;
            int length = coefficientData.length;
            ParsableBytes buffer = this.encodedDataBuffer;
            buffer.wrap(coefficientData, length);
            currentResidualBlock = buffer;
            samplesPerBlock = coefficientData.length;
        }
        int currentScanId = this.zeroCoeffIndex;
        // Extra data applies only when the state has encryption and the current item's flag is
        // set.
        int currentScanIdInt = currentState.hasEncryption && currentState.subsampleFlags[currentScanId] ? 1 : 0;
        // A second section is written when the extra data applies or horizontalScanDir is nonzero.
        int isNonZeroResidual = (currentScanIdInt == 0 && horizontalScanDir == 0) ? 0 : 1;
        ParsableBytes buffer2 = this.runLengthState;
        // The high bit marks a second section and the low bits hold the byte count. For example, 8
        // bytes with a section gives 0x88. The count must stay under 128 to keep clear of the flag
        // bit.
        buffer2.data[0] = (byte) ((isNonZeroResidual != 0 ? 128 : 0) | samplesPerBlock);
        // Rewinds so that sampleData reads the byte just written.
        buffer2.setPosition(0);
        SampleOutput outputBuffer = this.output;
        outputBuffer.sampleData(buffer2, 1, 1);
        outputBuffer.sampleData(currentResidualBlock, samplesPerBlock, 1);
        if (isNonZeroResidual == 0) {
            // Header byte plus the initialization bytes.
            return samplesPerBlock + 1;
        }
        ParsableBytes workingBuffer = this.writeBuffer;
        // With no flagged extra data, an 8-byte section is built. Bytes 0-1 hold 1 as a 16-bit
        // value. Bytes 2-3 hold the low byte of horizontalScanDir. Bytes 4-7 hold verticalScanDir
        // big-endian. The total is the count plus 9.
        if (currentScanIdInt == 0) {
            workingBuffer.resize(8);
            byte[] buffer3Bytes = workingBuffer.data;
            buffer3Bytes[0] = 0;
            buffer3Bytes[1] = 1;
            buffer3Bytes[2] = 0;
            buffer3Bytes[3] = (byte) (horizontalScanDir & 255);
            buffer3Bytes[4] = (byte) ((verticalScanDir >> 24) & 255);
            buffer3Bytes[5] = (byte) ((verticalScanDir >> 16) & 255);
            buffer3Bytes[6] = (byte) ((verticalScanDir >> 8) & 255);
            buffer3Bytes[7] = (byte) (verticalScanDir & 255);
            outputBuffer.sampleData(workingBuffer, 8, 1);
            samplesPerBlock += 9;
            return samplesPerBlock;
        }
        ParsableBytes encodedDataBuffer = currentState.encryptionData;
        // Peeks at the leading unsigned short, then steps back so the copy includes it.
        int coeffCount = encodedDataBuffer.readUnsignedShort();
        encodedDataBuffer.skipBytes(-2);
        // Each entry takes 6 bytes after the 2-byte count. For example, 3 entries give 20 bytes.
        int totalSize = coeffCount * 6 + 2;
        // A nonzero horizontalScanDir is added to the 16-bit field at bytes 2-3 of a copy.
        // Otherwise the state's buffer is written unchanged.
        if (horizontalScanDir != 0) {
            workingBuffer.resize(totalSize);
            byte[] workingBytes = workingBuffer.data;
            encodedDataBuffer.readBytes(workingBytes, 0, totalSize);
            int adjustedScanId = (((workingBytes[2] & 255) << 8) | (workingBytes[3] & 255)) + horizontalScanDir;
            workingBytes[2] = (byte) ((adjustedScanId >> 8) & 255);
            workingBytes[3] = (byte) (adjustedScanId & 255);
        } else {
            workingBuffer = encodedDataBuffer;
        }
        outputBuffer.sampleData(workingBuffer, totalSize, 1);
        // Header byte, plus initialization bytes, plus the section.
        return samplesPerBlock + 1 + totalSize;
    }
}
