package unnamed;

public interface ItemSource2 {
  int getCount();

  Object getItem(int i);

  void bindItem(int holdLabelPosition, Object uiItem, ComposerHandle composer, int token);

  int getPosition(Object uiItem);

  /**
   * By default there is no placeholder at any position.
   */
  default Object getPlaceholder(int holdLabelPosition) {
    return null;
  }
}
