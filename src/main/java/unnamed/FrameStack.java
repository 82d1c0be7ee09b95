/*
 * Holds a growable list of Frame objects plus two slot arrays, int entries in stackIndexes and
 * object entries in stackValues, with each frame reserving stackCount of the first and localCount
 * of the second. pushFrame appends a frame and makes room for its slots; run executes the frames
 * in push order through a FrameCursor whose offsets advance by each finished frame's counts, then
 * clear resets everything for reuse.
 */
package unnamed;

import java.util.Arrays;

public final class FrameStack
        extends AbstractFrameStack {
    public Frame[] frames = new Frame[16];
    public int[] stackIndexes = new int[16];
    public Object[] stackValues = new Object[16];
    public int size = 0;
    public int stackSize = 0;
    public int localCount = 0;

    public final void clear() {
        this.size = 0;
        this.stackSize = 0;
        // Only the used object slots are nulled so they keep no references after a run; int slots
        // need no clearing.
        Arrays.fill(this.stackValues, 0, this.localCount, null);
        this.localCount = 0;
    }

    public final void run(Environment environment, ResultSink resultSink, Listener listener, ErrorReporter4 errorReporter4) {
        if (this.size != 0) {
            FrameCursor frameCursor = new FrameCursor(this);
            FrameStack stack = (FrameStack) frameCursor.stack;
            while (true) {
                Frame frame = stack.frames[frameCursor.index];
                FrameInfo info = frame.getInfo(frameCursor);
                try {
                    frame.execute(frameCursor, environment, resultSink, listener, errorReporter4);
                } catch (Throwable throwable) {
                    // With a reporter, the throwable is annotated with this frame's info before it
                    // is rethrown; the rethrow skips clear, so the frames stay in place.
                    if (errorReporter4 != null) {
                        ErrorAnnotator.annotate(throwable, new ErrorDetails(6, info, resultSink, errorReporter4));
                    }
                    throw throwable;
                }
                int index = frameCursor.index;
                // size is read after each execute, so frames pushed while running are also run in
                // turn.
                int frameCount = stack.size;
                if (index >= frameCount) {
                    break;
                }
                Frame current = stack.frames[index];
                // Offsets advance by the finished frame's counts, so the next frame's slots start
                // right after it.
                frameCursor.stackOffset += current.stackCount;
                frameCursor.localOffset += current.localCount;
                index++;
                frameCursor.index = index;
                if (index >= frameCount) {
                    break;
                }
            }
        }
        this.clear();
    }

    public final boolean hasNoFrames() {
        return this.size == 0;
    }

    public final void pushFrame(Frame frame) {
        int count = this.size;
        Frame[] currentFrames = this.frames;
        if (count == currentFrames.length) {
            // The frame array grows by its own length, but by no more than 1024 at once: 16
            // becomes 32 and 2048 becomes 3072.
            int extra = count > 1024 ? 1024 : count;
            Frame[] grown = new Frame[extra + count];
            System.arraycopy(currentFrames, 0, grown, 0, count);
            this.frames = grown;
        }
        int currentStackSize = this.stackSize;
        int frameStackCount = frame.stackCount;
        int frameLocalCount = frame.localCount;
        int requiredIndexes = currentStackSize + frameStackCount;
        int[] indexes = this.stackIndexes;
        int indexesLength = indexes.length;
        if (requiredIndexes > indexesLength) {
            int grownLength = (indexesLength > 1024 ? 1024 : indexesLength) + indexesLength;
            // If the usual growth still falls short, the array is sized to exactly the
            // requirement: length 16 needing 40 becomes 40, not 32.
            int[] grown = new int[grownLength >= requiredIndexes ? grownLength : requiredIndexes];
            Preconditions6.copyRange(0, 0, indexes, grown, indexesLength);
            this.stackIndexes = grown;
        }
        int requiredValues = this.localCount + frameLocalCount;
        Object[] values = this.stackValues;
        int valuesLength = values.length;
        if (requiredValues > valuesLength) {
            int grownLength = (valuesLength > 1024 ? 1024 : valuesLength) + valuesLength;
            Object[] grown = new Object[grownLength >= requiredValues ? grownLength : requiredValues];
            System.arraycopy(values, 0, grown, 0, valuesLength);
            this.stackValues = grown;
        }
        this.frames[this.size++] = frame;
        this.stackSize += frame.stackCount;
        this.localCount += frameLocalCount;
    }
}
