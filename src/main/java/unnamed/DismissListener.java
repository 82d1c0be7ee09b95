package unnamed;

/** Told when the splash screen's last step has been dismissed. */
public interface DismissListener {
    void onDismissed();
}
