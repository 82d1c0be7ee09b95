/*
 * A callback that acts on its argument according to kind. Kind 0 reads a PackedOffset and reports
 * its packed value as a position change with the DEFAULT tag. Every other kind reads a pointer
 * input change, maps it with ResultMapper.toResult(…, false), passes the result to onSeek and then
 * consumes the change.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultConsumer implements Function1 {
    public final int kind;
    public final PlaybackCallback callback;

    public ResultConsumer(PlaybackCallback playbackCallback, int i) {
        this.kind = i;
        this.callback = playbackCallback;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        PlaybackCallback playbackCallback = this.callback;
        switch (i) {
            case 0:
                long j = ((PackedOffset) arg).packedValue;
                playbackCallback.onPositionChanged(j, CallbackTag.DEFAULT);
                return Unit.INSTANCE;
            case 1:
                PointerInputChange input = (PointerInputChange) arg;
                playbackCallback.onSeek(ResultMapper.toResult(input, false));
                // The change is handed to onSeek before it is consumed.
                input.consume();
                return Unit.INSTANCE;
            default:
                PointerInputChange input2 = (PointerInputChange) arg;
                playbackCallback.onSeek(ResultMapper.toResult(input2, false));
                input2.consume();
                return Unit.INSTANCE;
        }
    }
}
