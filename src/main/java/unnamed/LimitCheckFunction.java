/*
 * A Kotlin Function0 that returns a Boolean comparison on the shared ScrollLayoutState, with the
 * comparison chosen by the variant given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LimitCheckFunction implements Function0 {
  public final int variant;

  public final ScrollLayoutState state;

  public LimitCheckFunction(ScrollLayoutState scrollLayoutState, int i) {
    this.variant = i;
    this.state = scrollLayoutState;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    int i = this.variant;
    boolean otherwise = false;
    ScrollLayoutState scrollLayoutState = this.state;
    // Variant 0 is true while offsetAnim's h() is below sizeAnim's h(); any other variant is true
    // while it is above zero.
    switch (i) {
      case 0:
        return scrollLayoutState.offsetAnim.h() < scrollLayoutState.sizeAnim.h() ? true : otherwise;
      default:
        return scrollLayoutState.offsetAnim.h() > 0.0f ? true : otherwise;
    }
  }
}
