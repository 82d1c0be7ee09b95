/*
 * Wraps one Fragment call as a Runnable so it can be posted or queued; the opcode fixed at
 * construction picks the call. Opcodes 4, 6, 7, 8, 12, 17 and 18 invoke the matching lifecycle
 * callbacks directly, and the rest pass the fragment to static Fragment helpers.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentLifecycleRunnable implements Runnable {
  /**
   * Cases 0 to 19 each have their own call in run.
   */
  public final int opcode;
  public final Fragment fragment;

  public FragmentLifecycleRunnable(Fragment fragment, int opcode) {
    this.opcode = opcode;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        Fragment.A(fragment);
        return;
      case 1:
        Fragment.C(fragment);
        return;
      case 2:
        Fragment.H(fragment);
        return;
      case 3:
        Fragment.w(fragment);
        return;
      case 4:
        fragment.onPause();
        return;
      case 5:
        Fragment.s(fragment);
        return;
      case 6:
        fragment.onDestroy();
        return;
      case 7:
        fragment.onDetach();
        return;
      case 8:
        fragment.onResume();
        return;
      case 9:
        Fragment.u(fragment);
        return;
      case 10:
        Fragment.z(fragment);
        return;
      case 11:
        Fragment.E(fragment);
        return;
      case 12:
        fragment.onDestroyView();
        return;
      case 13:
        Fragment.D(fragment);
        return;
      case 14:
        Fragment.F(fragment);
        return;
      case 15:
        Fragment.B(fragment);
        return;
      case 16:
        Fragment.o(fragment);
        return;
      case 17:
        fragment.onStop();
        return;
      case 18:
        fragment.onStart();
        return;
      case 19:
        Fragment.y(fragment);
        return;
      // Any other opcode, including negatives, reaches Fragment.v.
      default:
        Fragment.v(fragment);
    }
  }
}
