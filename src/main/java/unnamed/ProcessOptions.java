/*
 * A plain mutable holder for an option's title, subtitle, state flags, style and listener, with no
 * logic of its own.
 */
package unnamed;

public final class ProcessOptions {

    public String title;
    public String subtitle;
    public boolean isLocked;
    public boolean isSelected;
    public boolean isExpanded;
    public boolean isEnabled;
    public boolean isVisible;
    public boolean isChecked;
    public OptionStyle style;
    public OptionListener listener;
}
