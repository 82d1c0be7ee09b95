package unnamed;

/** Told on the main thread when the launch work has finished. */
public interface LaunchCallback {
    void onLaunchReady(int appState);
}
