/*
 * Holds the content and styling of a text component as twelve nullable properties, so a caller
 * sets only the ones it needs. `visible` defaults to true and every other property defaults to
 * null. `equals`, `hashCode` and `toString` each walk the same twelve fields in the same order, so
 * a new property must be added to all three. Otherwise equal objects could hash differently or
 * print incompletely.
 */
package unnamed

@Serializable2
public class PartialTextComponent(
    visible: Boolean? = true,
    text: TextKey? = null,
    color: ComponentColor? = null,
    backgroundColor: ComponentColor? = null,
    fontName: FontName? = null,
    fontWeight: FontWeight? = null,
    fontWeightInt: Int? = null,
    fontSize: Int? = null,
    horizontalAlignment: Alignment? = null,
    size: Size? = null,
    padding: Padding? = null,
    margin: Padding? = null
) : TextComponent {
    /**
     * The default of true only applies when the argument is omitted. Passing null explicitly
     * stores null, so null and true are distinct states that compare unequal.
     */
    public val visible: Boolean? = visible
    public val text: TextKey? = text
    public val color: ComponentColor? = color
    public val backgroundColor: ComponentColor? = backgroundColor
    public val fontName: FontName? = fontName
    public val fontWeight: FontWeight? = fontWeight
    public val fontWeightInt: Int? = fontWeightInt
    public val fontSize: Int? = fontSize
    public val horizontalAlignment: Alignment? = horizontalAlignment
    public val size: Size? = size
    public val padding: Padding? = padding
    public val margin: Padding? = margin

    public companion object {}

    /**
     * The identity check returns early for the same instance. Otherwise each field is compared
     * with `==`, which counts two nulls as equal. So two instances built with no arguments are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return ((this === other) || 
            ((other is PartialTextComponent) && (this.visible == other.visible) && 
            (this.text == other.text) && 
            (this.color == other.color) && 
            (this.backgroundColor == other.backgroundColor) && 
            (this.fontName == other.fontName) && 
            (this.fontWeight == other.fontWeight) && 
            (this.fontWeightInt == other.fontWeightInt) && 
            (this.fontSize == other.fontSize) && 
            (this.horizontalAlignment == other.horizontalAlignment) && 
            (this.size == other.size) && 
            (this.padding == other.padding) && 
            (this.margin == other.margin))
        )
    }

    /**
     * Each null field contributes 0, so an instance whose fields are all null hashes to 0. Int
     * arithmetic wraps on overflow instead of failing, which keeps the 31-multiply chain valid for
     * any values.
     */
    override fun hashCode(): Int {
        var result = this.visible?.hashCode() ?: 0
        result = 31 * result + (this.text?.hashCode() ?: 0)
        result = 31 * result + (this.color?.hashCode() ?: 0)
        result = 31 * result + (this.backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (this.fontName?.hashCode() ?: 0)
        result = 31 * result + (this.fontWeight?.hashCode() ?: 0)
        result = 31 * result + (this.fontWeightInt?.hashCode() ?: 0)
        result = 31 * result + (this.fontSize?.hashCode() ?: 0)
        result = 31 * result + (this.horizontalAlignment?.hashCode() ?: 0)
        result = 31 * result + (this.size?.hashCode() ?: 0)
        result = 31 * result + (this.padding?.hashCode() ?: 0)
        result = 31 * result + (this.margin?.hashCode() ?: 0)
        return result
    }

    /**
     * String concatenation prints absent fields as "null". For example, a default instance renders
     * as "PartialTextComponent(visible=true, text=null, color=null, …, margin=null)".
     */
    override fun toString(): String {
        return ("PartialTextComponent(visible=" + this.visible + 
            ", text=" + (
                this.text
            ) + 
            ", color=" + (
                this.color
            ) + 
            ", backgroundColor=" + (
                this.backgroundColor
            ) + 
            ", fontName=" + (
                this.fontName
            ) + 
            ", fontWeight=" + (
                this.fontWeight
            ) + 
            ", fontWeightInt=" + (
                this.fontWeightInt
            ) + 
            ", fontSize=" + (
                this.fontSize
            ) + 
            ", horizontalAlignment=" + (
                this.horizontalAlignment
            ) + 
            ", size=" + (
                this.size
            ) + 
            ", padding=" + (
                this.padding
            ) + 
            ", margin=" + (
                this.margin
            ) + ")")
    }
}
