/*
 * Pairs a URL with an optional at8 and k25, handing the k25 back through a and the at8 through b.
 * Equality and hashing cover all three fields, but the text form shows only the URL.
 */
package unnamed

class LinkAnnotationUrl(

    val url: String,

    val style: at8?,

    val interaction: k25?
) : j25() {

    override fun a(): k25? = interaction

    override fun b(): at8? = style

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkAnnotationUrl) return false

        if (url != other.url) return false
        if (style != other.style) return false
        if (interaction != other.interaction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (interaction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "LinkAnnotation.Url(url=$url)"
}
