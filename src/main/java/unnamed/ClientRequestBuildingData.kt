/*
 * A mutable holder for the nullable values used to build one client request. Each field is exposed
 * directly to Java and carries a snake_case key through pu7. Equality, hashing and the text form
 * all walk the eight fields in the same order, so two instances are equal only when every field
 * matches.
 */
package unnamed

import kotlin.jvm.JvmField

/**
 * Every field defaults to null, so the no-argument constructor yields an all-null instance whose
 * hash is 0.
 */
public class ClientRequestBuildingData(
    @JvmField
    @pu7("signals")
    public var signals: RequestSignals? = null,
    @JvmField
    @pu7("url")
    public var url: String? = null,
    @JvmField
    @pu7("post_body")
    public var postBody: String? = null,
    @JvmField
    @pu7("error")
    public var error: String? = null,
    @JvmField
    @pu7("cookies_include")
    public var cookiesInclude: Boolean? = null,
    @JvmField
    @pu7("request_id")
    public var requestId: String? = null,
    @JvmField
    @pu7("params")
    public var params: String? = null,
    @JvmField
    @pu7("c_params")
    public var cParams: String? = null,
) {

    /**
     * Two null fields count as equal, while a null field and a set field do not.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ClientRequestBuildingData) return false

        if (signals != other.signals) return false
        if (url != other.url) return false
        if (postBody != other.postBody) return false
        if (error != other.error) return false
        if (cookiesInclude != other.cookiesInclude) return false
        if (requestId != other.requestId) return false
        if (params != other.params) return false
        if (cParams != other.cParams) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the field's hash, with nulls adding 0 and Int overflow
     * wrapping. For example, setting only url gives url.hashCode() times 31 to the sixth, since
     * six fields follow it.
     */
    public override fun hashCode(): Int {
        var result = signals?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (postBody?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (cookiesInclude?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (cParams?.hashCode() ?: 0)
        return result
    }

    /**
     * Null fields print as null, e.g. ClientRequestBuildingData(signals=null, url=null, ...).
     */
    public override fun toString(): String = buildString {
        append("ClientRequestBuildingData")
        append('(')
        append("signals=")
        append(signals)
        append(", ")
        append("url=")
        append(url)
        append(", ")
        append("postBody=")
        append(postBody)
        append(", ")
        append("error=")
        append(error)
        append(", ")
        append("cookiesInclude=")
        append(cookiesInclude)
        append(", ")
        append("requestId=")
        append(requestId)
        append(", ")
        append("params=")
        append(params)
        append(", ")
        append("cParams=")
        append(cParams)
        append(')')
    }
}
