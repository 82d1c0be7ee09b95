/*
 * Serializable pairing of a urlLid and an HTTP method; toString renders urlLid through
 * UrlLid.describe.
 */
package unnamed

@Serializable2
data class Url(val urlLid: String, val method: HttpMethod) : UrlSpec {
    override fun toString(): String {
        return "Url(urlLid=${UrlLid.describe(urlLid)}, method=$method)"
    }
}
