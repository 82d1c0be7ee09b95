package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/** Records a failure of an editor column stream (kind 0 line numbers, 1 results) as a non-fatal. */
public final class TextErrorConsumer implements Consumer<Throwable> {
  public final int kind;

  public TextErrorConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(Throwable error) {
    CompatUtils.recordNonFatal(error instanceof Exception ? (Exception) error : new RuntimeException(error));
  }
}
