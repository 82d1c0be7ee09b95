package unnamed;

/** Takes a template whose placeholders the user has filled in. */
public interface PlaceholderInputListener {
  void loadTemplateFormulas(String formulasTemplate);
}
