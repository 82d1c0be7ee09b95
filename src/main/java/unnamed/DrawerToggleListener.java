package unnamed;

/** Told when the toolbar shows its menu items again. */
public interface DrawerToggleListener {
  void onMenuRestored();
}
