package sidemenu;

import com.aldelio.notecal.model.UserDefinedTemplate;

/** A user-defined template of the side menu; a tap starts a new note from it. */
public final class TemplateSideMenuItem extends SideMenuItem {
  public final UserDefinedTemplate template;

  public TemplateSideMenuItem(UserDefinedTemplate template) {
    super(template.getName());
    this.template = template;
  }

  @Override
  public int getType() {
    return 4;
  }
}
