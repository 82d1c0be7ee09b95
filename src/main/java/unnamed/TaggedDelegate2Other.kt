/*
 * A multi-role delegate: the kind tag chosen by each constructor decides how first and second are
 * cast, and every method or override is meaningful only for the kind that sets up its fields. Kind
 * 0 holds a view and a lazy input method manager; kind 1 styles a seek bar's drawables; kind 8
 * holds a file channel and its lock; kind 24 collects polymorphic serializers and later writes
 * them into a module; and kind 29 verifies request signatures. The shared callback overrides
 * forward to whichever observer, callback or sink is stored in first or second. The companion
 * object supplies the kind 25 singleton, the file-lock factory and helpers that run workflow
 * branches.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Handler
import android.util.AttributeSet
import android.util.Base64
import android.util.SparseArray
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsSeekBar
import android.widget.ImageView
import com.aldelio.notecal.R
import com.five_corp.ad.FiveAdNative.LoadImageCallback
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.util.Date
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface

/**
 * The SDK roles of TaggedDelegate2 (serializers, seek bar and drawables, signature checks, caption
 * tracks, image loads of the native ad, workflow branches, profile store ...), moved out unchanged;
 * kept out of the build.
 */
class TaggedDelegate2Other(var kind: Int, var first: Any?, var second: Any?) : Observer, Measure, ResultCallback, Dispatcher, FetchHandler, LoadImageCallback, AppContext, ResultSink, Transformer2 {
    /**
     * Builds the state for kinds 13, 20 and 22. Kind 13 gets a 512-byte growable buffer in first
     * and a DataOutputStream writing into it in second. Kind 20 leaves both fields null. Kind 22
     * gets two vr5 values. Any other value is rewritten to kind 12 with k22(7) and a ten-long
     * LongArray; for example, kind 5 becomes kind 12.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            13 -> {
                val o = ByteArrayOutputStream(512)
                first = o
                second = DataOutputStream(o)
            }
            20 -> {
            }
            22 -> {
                first = vr5()
                second = vr5()
            }
            else -> {
                this.kind = 12
                first = k22(7)
                second = LongArray(10)
            }
        }
    }

    /**
     * Kind 10: clearFailureState reads first as this store and second as a lazy SharedPreferences.
     */
    constructor(context: Context, store: DiagnosticsEntryStore) : this(10, store, ok8(qg2(context, 0)))

    /**
     * Kind 29: isAllowedKeyType and verifySignature read first as the mode, and verifySignature
     * falls back to the apiKey kept in second when no bearer token is given.
     */
    constructor(mode: TextUtils2, gu: AppConfig, apiKey: String) : this(29, mode, apiKey)

    /**
     * Kind 24: registerSerializer adds to the empty list in second, and registerSerializersModule
     * writes it out under the class reference.
     */
    constructor(b: ClassReference) : this(24, b, ArrayList<Pair<KClass<*>, FieldType>>())

    /**
     * Kind 21: trimStackTrace reads the trimmers in first and the a63 fallback in second.
     */
    constructor(b: Array<AppContext>) : this(21, b, a63(11))

    /**
     * Kind 28: second gets one empty slot per caption format, and initCaptionTracks fills the
     * slots in the same order.
     */
    constructor(b: List<rn3>) : this(28, b, arrayOfNulls<oz8>(b.size))

    /**
     * Kind 16: a null b throws a NullPointerException with the message "status".
     */
    constructor(b: qc8?, c: Any?) : this(16, b, c) {
        Objects.requireNonNull(b, "status")
    }

    /**
     * Kind 1: applyStyledDrawables reads the seek bar from first, and toRoundedDrawable later
     * keeps the first bitmap it sees in second.
     */
    constructor(b: AbsSeekBar) : this(1, b, null)

    /**
     * Kind 25: second caches one ColorsObject per key for getOrCreateByKey.
     */
    constructor(b: ProfileStoreBoundaryInterface) : this(25, b, HashMap<String, ColorsObject>())

    /**
     * Kind 0: the lazy is built in the body because it captures this; with NONE it is not guarded
     * for use from several threads.
     */
    constructor(b: View) : this(0, b, null) {
        second = lazy(LazyThreadSafetyMode.NONE, ol(this, 12))
    }

    /**
     * Kind 9: createDataSource reads the application context from first and the v16 from second.
     */
    constructor(context: Context) : this(9, context.applicationContext, v16(3))

    /**
     * Kind 7 maps the side code to the key that writeAlignment writes under: -1 gives "end", 0
     * "left" and 1 "right", while -2 and any other value give "start".
     */
    constructor(i: Int, b: ds0) : this(7, b, null) {
        val s: String = when (i) {
            -2 -> "start"
            -1 -> "end"
            0 -> "left"
            1 -> "right"
            else -> "start"
        }
        second = s
    }

    /**
     * Kind 2 keeps, in b's key order, the entry of array for each key of b. A key missing from
     * array throws at the !! check.
     */
    constructor(b: we3, array: SparseArray<hg>) : this(2, b, null) {
        val a = b.a
        val array1 = SparseArray<hg>(a.size())
        for (i in 0 until a.size()) {
            val a1 = b.a(i)
            val hg1 = array.get(a1)!!
            array1.append(a1, hg1)
        }
        second = array1
    }

    /**
     * Passing 12 lands in the else branch of the Int constructor, which sets up the k22 and the
     * LongArray that addPoints combines with gf.
     */
    constructor(gf: TaggedHolder2Other) : this(12) {
        addPoints(this, gf)
    }

    /**
     * True only when fi is in the first group of key types and first is a c18. The second group,
     * and b18.q as mode, give false; a type or mode outside these sets throws
     * NoWhenBranchMatchedException.
     */
    fun isAllowedKeyType(fi: fi0): Boolean {
        val i: Int
        if (fi is ny2 || fi == py2.j || fi == py2.n || fi is oy2 || fi == py2.i || fi == py2.o || fi is sy2 || fi == py2.p || fi is qy2 || fi is ry2) {
            i = 1
        } else if (fi is ly2 || fi is ty2 || fi == py2.l || fi == py2.m || fi is my2 || fi == py2.k || fi is uy2 || fi is ky2 || fi == py2.q || fi == py2.s || fi == py2.r) {
            i = 0
        } else {
            throw NoWhenBranchMatchedException()
        }
        if (i != 0) {
            val i1: Int
            val b = this.first as TextUtils2
            if (b == b18.q) {
                i1 = 0
            } else {
                if (b !is c18) {
                    throw NoWhenBranchMatchedException()
                }
                i1 = 1
            }
            if (i1 != 0)
                return true
        }
        return false
    }

    /**
     * Duplicates are not checked here; registerSerializersModule checks them.
     */
    fun registerSerializer(reference: ClassReference, cp: FieldType) {
        (this.second as ArrayList<Pair<KClass<*>, FieldType>>)
            .add(Pair(reference, cp))
    }

    /**
     * Kind 11 ignores the disposable, kind 6 hands it to vk2.c with the ob1 in first, and any
     * other kind uses first as an AtomicReference.
     */
    override fun accept(pk: Disposable?) {
        when (kind) {
            11 -> {
            }
            6 -> {
                vk2.c(first as ob1, pk)
            }
            else -> {
                vk2.c(first as AtomicReference<*>, pk)
            }
        }
    }

    private fun ignoreDisposable(pk: Disposable) {
    }

    override fun apply(o: Any?): Any {
        val gf = TaggedHolder2(this, o as String, 14)
        return ResultMapper2(gf, 0)
    }

    override fun isEnabled() = true

    /**
     * With a negative v on the h48, only the sink's own items are returned; otherwise the items
     * from gg1.a are appended after them.
     */
    override fun collectItems(integer: Int?): List<*> {
        val list = (first as ResultSink).collectItems(null)
        val c = second as h48
        val v = c.v
        if (v < 0)
            return list

        val collection = gg1.a(c, integer, v, c.E(c.b, v)) as Collection<*>
        return list + collection
    }

    override fun cancel() {
    }

    override fun createDataSource(): FetchSource {
        return y72(first as Context, (second as v16).createDataSource())
    }

    /**
     * Reads i bytes into the array in first at the offset kept in c[0], then moves the offset on;
     * for example, offset 10 and i = 4 fill bytes 10 to 13 and leave 14. If the read throws, the
     * offset stays put, but t is closed either way.
     */
    @Throws(IOException::class)
    override fun readFully(t: t27, i: Int) {
        val c = second as IntArray
        try {
            t.read(first as ByteArray, c[0], i)
            c[0] += i
        } finally {
            t.close()
        }
    }

    override fun accepts(ur: ur6) = true

    /**
     * Layer lists are rebuilt layer by layer, and only the progress and secondaryProgress layers
     * are clipped. Bitmaps become shapes with a 5-pixel radius on all eight corner values, filled
     * by a shader that repeats across and clamps down. Any other drawable is returned unchanged.
     */
    fun toRoundedDrawable(drawable: Drawable, z: Boolean): Drawable {
        if (drawable is LayerDrawable) {
            val drawable1 = drawable
            val numberOfLayers = drawable1.numberOfLayers
            val arrayOfNulls = arrayOfNulls<Drawable>(numberOfLayers)
            var i = 0
            for (i1 in 0 until numberOfLayers) {
                val id = drawable1.getId(i1)
                arrayOfNulls[i1] = toRoundedDrawable(drawable1.getDrawable(i1), id == android.R.id.progress || id == android.R.id.secondaryProgress)
            }
            val drawable2 = LayerDrawable(arrayOfNulls)
            // The new LayerDrawable takes only the drawables, so the id, gravity, size and insets
            // of each layer are copied by index.
            while (i < numberOfLayers) {
                drawable2.setId(i, drawable1.getId(i))
                drawable2.setLayerGravity(i, drawable1.getLayerGravity(i))
                drawable2.setLayerWidth(i, drawable1.getLayerWidth(i))
                drawable2.setLayerHeight(i, drawable1.getLayerHeight(i))
                drawable2.setLayerInsetLeft(i, drawable1.getLayerInsetLeft(i))
                drawable2.setLayerInsetRight(i, drawable1.getLayerInsetRight(i))
                drawable2.setLayerInsetTop(i, drawable1.getLayerInsetTop(i))
                drawable2.setLayerInsetBottom(i, drawable1.getLayerInsetBottom(i))
                drawable2.setLayerInsetStart(i, drawable1.getLayerInsetStart(i))
                drawable2.setLayerInsetEnd(i, drawable1.getLayerInsetEnd(i))
                i++
            }
            return drawable2
        }
        if (drawable is BitmapDrawable) {
            val drawable1 = drawable
            val bitmap = drawable1.bitmap
            if (second as Bitmap? == null) {
                second = bitmap
            }
            val fs = floatArrayOf(5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f)
            val shape = RoundRectShape(fs, null, null)
            val drawable2 = ShapeDrawable(shape)
            val mode = Shader.TileMode.REPEAT
            val mode1 = Shader.TileMode.CLAMP
            val shader = BitmapShader(bitmap, mode, mode1)
            drawable2.paint.shader = shader
            drawable2.paint.colorFilter = drawable1.paint.colorFilter
            // Gravity 3 is Gravity.LEFT and 1 is ClipDrawable.HORIZONTAL, so the bitmap is
            // revealed from the left as the level rises.
            return if (z) ClipDrawable(drawable2, 3, 1) else drawable2
        }
        return drawable
    }

    /**
     * Returns f18.a without checking anything when the mode has no key value. Otherwise the steps
     * run in this order: a signature is required; then a request time; then the payload from
     * function, which must hold a body or come with an eTag; then the signature is parsed; then
     * the intermediate key's signature and expiry are checked. Last, the request bytes are
     * verified with that key. Each failure returns d18 with its reason, and full success returns
     * f18.b.
     */
    fun verifySignature(path: String, signature: String?, nonce: String?, requestTime: String?, eTag: String?, signedParams: String?, authorization: String?, function: () -> Any?): g18 {
        val a = f18.a
        val hg1 = (this.first as TextUtils2).G()
        if (hg1 != null) {
            val a1 = hg1.a
            if (a1.value != null) {
                if (signature == null) {
                    String.format("Verification: Request to '%s' requires a signature but none provided.", path)
                    return d18(e18.MISSING_SIGNATURE)
                }
                if (requestTime == null) {
                    String.format("Verification: Request to '%s' requires a request time but none provided.", path)
                    return d18(e18.MISSING_REQUEST_TIME)
                } else {
                    val je = function.invoke() as je7
                    if (je is ie7) {
                        val a2 = je.value as ByteArray?
                        if (a2 == null && eTag == null) {
                            String.format("Verification: Request to '%s' requires a body or etag but none provided.", path)
                            return d18(e18.MISSING_SIGNED_PAYLOAD)
                        } else {
                            val v: v08
                            try {
                                v = c62.y(signature)
                            } catch (ti: ti4) {
                                String.format("Verification: Request to '%s' has signature with wrong size. '%s'", path, ti.message)
                                return d18(e18.INVALID_SIGNATURE_FORMAT)
                            } catch (e: IllegalArgumentException) {
                                String.format("Verification: Request to '%s' has a signature that could not be decoded. '%s'", path, e.message)
                                return d18(e18.INVALID_SIGNATURE_FORMAT)
                            }

                            val a3 = v.a
                            val b = v.b
                            val keyVerifier = a1.value as db2?
                            val je72: je7
                            if (keyVerifier == null) {
                                je72 = he7(e18.UNKNOWN)
                            } else {
                                // The intermediate key's signature c covers b followed by a3.
                                val bs = b + a3
                                val c = v.c
                                val keySignatureValid = try {
                                    keyVerifier.a.a(c, bs)
                                    true
                                } catch (e: GeneralSecurityException) {
                                    false
                                }

                                if (!keySignatureValid) {
                                    je72 = he7(e18.INVALID_INTERMEDIATE_KEY_SIGNATURE)
                                } else {
                                    // The intermediate key's expiration is stored as little-endian days
                                    val g = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt()
                                        .toDuration(DurationUnit.DAYS)
                                    // Days are counted from the epoch; for example, 20000 days is
                                    // 1,728,000,000,000 ms. A key whose expiry is before now is
                                    // rejected.
                                    if (Date(g.inWholeMilliseconds).before(Date())) {
                                        je72 = he7(e18.INTERMEDIATE_KEY_EXPIRED)
                                    } else {
                                        je72 = ie7(db2(a3))
                                    }
                                }
                            }

                            if (je72 is he7) {
                                val reason = je72.value as e18
                                String.format("Verification: Request to '%s' provided an intermediate key that did not verify correctly. Reason %s", path, reason.name)
                                return d18(reason)
                            } else if (je72 is ie7) {
                                val a4 = je72.value as db2
                                val d = v.d

                                val str: String
                                if (authorization != null) {
                                    // "Bearer abc" gives the token "abc". A header without that
                                    // exact prefix, or no header at all, falls back to the key in
                                    // second.
                                    val bearer = if (authorization.startsWith("Bearer ")) authorization else null
                                    str = bearer?.removePrefix("Bearer ") ?: this.second as String
                                } else {
                                    str = this.second as String
                                }

                                val e = v.e
                                val b2 = Charsets.UTF_8
                                val bytes: ByteArray = str.toByteArray(b2)
                                val bs: ByteArray = d + bytes
                                val bs1: ByteArray? =
                                    if (nonce != null) Base64.decode(nonce, 0) else null
                                val bs2: ByteArray = bs + (bs1 ?: ByteArray(0))
                                val bytes1: ByteArray = path.toByteArray(b2)
                                val bs3: ByteArray = bs2 + bytes1
                                val bytes2: ByteArray = if (signedParams != null) signedParams.toByteArray(b2) else ByteArray(0)
                                val bs4: ByteArray = bs3 + bytes2
                                val bytes3: ByteArray = requestTime.toByteArray(b2)
                                val bs5: ByteArray = bs4 + bytes3
                                val bytes4: ByteArray = if (eTag != null) eTag.toByteArray(b2) else ByteArray(0)
                                // Signed bytes, in order: d, token, decoded nonce, path,
                                // signedParams, requestTime, eTag, body. An absent optional part
                                // adds no bytes.
                                val bs6: ByteArray = bs5 + bytes4 + (a2 ?: ByteArray(0))
                                try {
                                    a4.a.a(e, bs6)
                                } catch (e1: GeneralSecurityException) {
                                    String.format("Verification: Request to '%s' failed verification.", path)
                                    return d18(e18.PAYLOAD_SIGNATURE_MISMATCH)
                                }

                                val s11 = LogLevel.VERBOSE
                                if (cj1.a.compareTo(s11) <= 0)
                                {
                                    s11.name
                                    String.format("Verification: Request to '%s' verified successfully.", path)
                                }
                                return f18.b
                            } else {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    } else if (je is he7) {
                        return d18(je.value as e18)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
        return a
    }

    override fun isReady(): Boolean {
        return (first as ResultSink).isReady()
    }

    /**
     * Reads bit i of the flag set held by the we3 in first.
     */
    fun hasFlag(i: Int): Boolean {
        return (first as we3).a.get(i)
    }

    /**
     * For each caption format, creates a track of type 3 on i using ok's current id. The format
     * must be CEA-608 or CEA-708, as checked by qx9.m. A format without a value in a takes ok.f
     * instead, and only the listed fields are copied into the new format.
     */
    fun initCaptionTracks(i: i73, ok: ok4) {
        val c = second as Array<oz8?>
        var i2 = 0
        while (i2 < c.size) {
            ok.a()
            ok.b()
            val oz = i.track(ok.e, 3)
            val rn = (first as List<rn3>)[i2]

            val m: String? = rn.m
            val z = "application/cea-608" == m ||
                    "application/cea-708" == m
            qx9.m("Invalid closed caption MIME type provided: $m", z)

            var a = rn.a
            if (a == null) {
                ok.b()
                a = ok.f
            }
            val rn2 = qn3()
            rn2.a = a
            rn2.l = dm5.i(m)
            rn2.e = rn.e
            rn2.d = rn.d
            rn2.E = rn.F
            rn2.o = rn.p
            oz.d(rn3(rn2))
            c[i2] = oz
            i2++
        }
    }

    /**
     * Traces of 1024 frames or fewer come back unchanged. Only b[0] is tried, and it is given the
     * original array; if its result is still over 1024 frames, the a63 in second trims it.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024)
            return elements

        val b = first as Array<AppContext>
        var elements1 = elements
        var i = 0
        while (i < 1) {
            val ba = b[i]
            if (elements1.size <= 1024)
                break
            elements1 = ba.trimStackTrace(elements)
            i++
        }

        if (elements1.size > 1024)
            return (second as a63).trimStackTrace(elements1)
        return elements1
    }

    fun postToHandler(m: m62) {
        // Briefly taking m's monitor waits for any thread that holds it before the post; with a
        // null handler nothing is posted.
        synchronized(m) { }
        val b = first as Handler?
        b?.post(ru6(8, this, m))
    }

    val inputMethodManager: InputMethodManager
        get() = (second as Lazy<InputMethodManager>).value

    override fun onComplete() {
        (second as Observer).onComplete()
    }

    /**
     * Kind 6 forwards to the Observer in second, and other kinds forward to a ResultCallback.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            6 -> {
                (second as Observer).onError(e)
            }
            else -> {
                (second as ResultCallback).onError(e)
            }
        }
    }

    /**
     * Resumes with true only when the bitmap loaded and the loader's context is still reachable,
     * after the image is set as the ad choices content; otherwise it resumes with false.
     */
    override fun onImageLoad(bitmap: Bitmap?) {
        val c = second as ResultCallback7
        val b = first as NativeAdLoader2
        val context = b.t.get() as Context?
        if (bitmap != null && context != null) {
            val view = ImageView(context)
            view.setImageBitmap(bitmap)
            b.setAdChoicesContent(view)
            c.resumeWith(Result.success(true))
        } else {
            c.resumeWith(Result.success(false))
        }
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            else -> {
                (second as ResultCallback).onSuccess(o)
            }
        }
    }

    /**
     * Throws kn9.a() unless kn9.h.b() holds. Otherwise each key gets one ColorsObject, built by
     * jv6 on the first request and reused afterwards.
     */
    fun getOrCreateByKey(s: String): ColorsObject {
        if (!kn9.h.b()) {
            throw kn9.a()
        }

        return (this.second as HashMap<String, ColorsObject>)
            .computeIfAbsent(s, jv6(this, s))
    }

    /**
     * Returns null for a null or empty list or a disallowed key type. With the values "a" and "b",
     * the digest covers "a", a zero byte and "b", so there is no boundary clash with "ab". The
     * result joins the ba7.q forms of the pairs with commas, then adds ":sha256:" and 64 lowercase
     * hex digits.
     */
    fun computeSha256Digest(fi: fi0, list: List<Pair<Any?, String>>?): String? {
        if (list != null && !list.isEmpty() && this.isAllowedKeyType(fi)) {
            val instance = MessageDigest.getInstance("SHA-256")

            // Hashes the second value of every pair, separated by zero bytes
            list.mapIndexed { i1, pair ->
                if (i1 > 0) {
                    instance.update(0.toByte())
                }
                val bytes: ByteArray = pair.second.toByteArray(Charsets.UTF_8)
                instance.update(bytes)
            }
            val bs = instance.digest()
            val length = bs.size
            var s = ""
            var i = 0
            while (i < length) {
                s += String.format("%02x", bs[i])
                i++
            }
            val result: String = listOf(list.joinToString(",", transform = ba7.q), "sha256", s)
                .joinToString(":")
            return result
        } else {
            return null
        }
    }

    /**
     * Here 0 maps to "start", not "left" as in the kind 7 constructor. The array written under the
     * key in second holds xl.a as text, the side, f and 0.
     */
    fun writeAlignment(xl: xl1, f: Float) {
        val positionType: String = when (xl.b) {
            -1 -> "end"
            1 -> "right"
            else -> "start"
        }

        val yr: yr0 = xr0(CharArray(0))
        yr.i(gs0.i(xl.a.toString()))
        yr.i(gs0.i(positionType))
        yr.i(bs0(f))
        yr.i(bs0(0f))
        (this.first as ds0).A(this.second as String, yr)
    }

    /**
     * Kind 20 lists keyStrength when first is set and appends a keyEquivalence entry when second
     * is set; other kinds use the default toString.
     */
    override fun toString(): String {
        if (kind == 20) {
            val tx = bu3.k0(this)
            val b = first as jc5?
            if (b != null)
                tx.d(wr9.N(b.toString()), "keyStrength")
            if (second as t03? != null) {
                val k = k22(29, false)
                (tx.e as k22).d = k
                tx.e = k
                k.c = "keyEquivalence"
            }
            return tx.toString()
        }
        return super.toString()
    }

    /**
     * Index 0 of the styled attributes is the indeterminate drawable and index 1 the progress
     * drawable, matching the order of progressAttrs. Every animation frame is rounded and clipped,
     * and level 10000, the top of the drawable level range, shows it uncut.
     */
    fun applyStyledDrawables(set: AttributeSet?, i: Int) {
        val b = first as AbsSeekBar
        val bt = bt5.V(i, 0, b.context, set, progressAttrs)

        var drawable = bt.E(0)
        if (drawable != null) {
            if (drawable is AnimationDrawable) {
                val drawable1 = drawable
                val numberOfFrames = drawable1.numberOfFrames
                val drawable2 = AnimationDrawable()
                drawable2.isOneShot = drawable1.isOneShot
                var i1 = 0
                while (i1 < numberOfFrames) {
                    val drawable3 = toRoundedDrawable(drawable1.getFrame(i1)!!, true)
                    drawable3.setLevel(10000)
                    drawable2.addFrame(drawable3, drawable1.getDuration(i1))
                    i1++
                }
                drawable2.level = 10000
                drawable = drawable2
            }
            b.indeterminateDrawable = drawable
        }
        val drawable1 = bt.E(1)
        if (drawable1 != null) {
            b.progressDrawable = toRoundedDrawable(drawable1, false)
        }
        bt.Z()
    }

    /**
     * The lock is released before its channel is closed; an IOException from either is swallowed.
     */
    fun closeLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    /**
     * Removes the failure counter, then deletes the store's file while holding the store's
     * monitor. A null store throws at the !! check.
     */
    fun clearFailureState() {
        (second as Lazy<SharedPreferences?>)
            .value!!
            .edit()
            .remove("consecutive_failures_count")
            .apply()
        val b = first as DiagnosticsEntryStore?
        synchronized(b!!) {
            if (!(b.b as Context2).h(b.c as String?).delete()) {
                val s1 = LogLevel.VERBOSE
                if (cj1.a.compareTo(s1) <= 0)
                {
                    s1.name
                }
            }
        }
    }

    /**
     * Keeps two maps per base class, one from class to serializer and one from serial name to
     * serializer. Registering the same pair again changes nothing. A different serializer for a
     * registered class throws su7, and a serial name already bound to another serializer throws
     * one of the two exceptions below.
     */
    fun registerSerializersModule(ve: ve1) {
        for (pair in this.second as ArrayList<Pair<KClass<*>, FieldType>>) {
            val a = pair.first
            val b = pair.second
            val b1 = this.first as ClassReference
            val s1 = b.descriptor.i()
            val b2 = ve.b as HashMap<Any?, Any?>
            var o = b2[b1]
            if (o == null) {
                o = HashMap<Any, Any?>()
                b2[b1] = o
            }
            val map = o as MutableMap<Any?, Any?>
            val d = ve.d as HashMap<Any?, Any?>
            var o1 = d[b1]
            if (o1 == null) {
                o1 = HashMap<Any, Any?>()
                d[b1] = o1
            }
            val map1 = o1 as MutableMap<Any?, Any?>
            val cp = map[a] as FieldType?
            if (cp != null && cp != b)
                throw su7("Serializer for $a already registered in the scope of $b1")
            val cp1 = map1[s1] as FieldType?
            if (cp1 != null && cp1 != b) {
                val entry = map.entries.firstOrNull { entry: MutableMap.MutableEntry<Any?, Any?> ->
                    entry.value === cp1
                }
                if (entry != null) {
                    val key = entry.key as KClass<*>?
                    if (key != null) throw IllegalArgumentException("Multiple polymorphic serializers in a scope of '$b1' have the same serial name '$s1': $b for '$a' and $cp1 for '$key'")
                }
                throw IllegalStateException("Name $s1 is registered in the module but no Kotlin class is associated with it.")
            }
            map[a] = b
            map1[s1] = b
        }
    }

    /**
     * Returns the default t.b when there are no conditions, when no map is available or when the
     * evaluation gives no zu9 result, including on failure.
     */
    suspend fun runWorkflowBranch(t: av9, u: Map<Any?, Any?>): Any? {
        if (t.a.isEmpty()) {
            return t.b
        }
        val map = (first as ez).c() as Map<*, *>? ?: return t.b
        val list = ArrayList<Any?>()
        val a = (second as z55).a(t.a, u.toMutableMap(), "[Workflow branch] ", sm0(map, list, null))
        if (list.isNotEmpty()) {
            list.joinToString()
        }
        val zu = a.getOrNull() as zu9?
        if (zu != null) {
            return zu.b
        }
        if (a.isFailure) {
            Objects.toString(a.exceptionOrNull())
        }
        return t.b
    }

    override fun apply(): cg8 {
        return (first as eu4).f(second)
    }

    companion object {
        @JvmField
        var instance: TaggedDelegate2Other? = null

        @JvmField
        val progressAttrs = intArrayOf(
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
        )

        /**
         * channel.lock() blocks until the lock is free. On failure any lock or channel already
         * obtained is released and null is returned; on success the kind 8 delegate is later
         * released by closeLock.
         */
        fun acquireFileLock(context: Context): TaggedDelegate2Other? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return TaggedDelegate2Other(8, channel, lock)
            } catch (e: IOException) { } catch (e: Error) { } catch (e: OverlappingFileLockException) { }

            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) { }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) { }
            }
            return null
        }

        /**
         * Combines the k22 arrays of wd with those of wd2 through cu3.G, and writes the last
         * result into the LongArray in wd.second.
         */
        fun addPoints(wd: TaggedDelegate2Other, wd2: TaggedHolder2Other) {
            val b = wd.first as k22
            val b1 = b.b as LongArray
            val b2 = wd2.primary as k22
            val b3 = b2.b as LongArray
            val c = wd2.secondary as LongArray
            cu3.G(b1, b3, c)
            val c1 = b.c as LongArray
            val c2 = b2.c as LongArray
            val d = b2.d as LongArray
            cu3.G(c1, c2, d)
            cu3.G(b.d as LongArray, d, c)
            cu3.G(wd.second as LongArray, b2.b as LongArray, b2.c as LongArray)
        }

        /**
         * Throws kn9.a() unless kn9.h.b() holds; the first call builds the instance from the
         * profile store and later calls reuse it.
         */
        fun getInstance(): TaggedDelegate2Other {
            if (!kn9.h.b()) {
                throw kn9.a()
            }

            var delegate = instance
            if (delegate == null) {
                delegate = TaggedDelegate2Other(mn9.a.profileStore)
                instance = delegate
            }

            return delegate
        }

        fun setOffsetOrDefault(wd: TaggedDelegate2Other, xl: xl1, f: Float, i: Int) {
            // When bit 2 of i is set, the offset becomes 0; for example, i = 2 writes 0 and i = 1
            // writes f.
            wd.writeAlignment(xl, if (i and 2 != 0) 0.0f else f)
        }

        suspend fun runBranches(wd: TaggedDelegate2Other, pu: Offering, map: Map<Any?, Any?>): Map<String, Any?> {
            // Only entries whose value is an av9 are run; other entries are left out of the
            // resulting map.
            return (pu.g as Map<String, gv9>).mapNotNull { (key, value) ->
                val av = value as? av9
                if (av != null) Pair(key, wd.runWorkflowBranch(av, map)) else null
            }.toMap()
        }
    }
}
