package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

abstract class DisplayUtils {
    abstract fun start()
    abstract suspend fun fetchAsync(request: AsyncRequest): Any?
    abstract fun handleEvent(event: UiEvent)

    companion object {
        /**
         * dp to pixel conversion, rounded up.
         */
        @JvmStatic
fun dpToPx(context: Context, dp: Int): Int {
            // Rounds up, so a fractional pixel still counts as a whole one. For example, 3dp at
            // density 1.75 is 5.25, which becomes 6px.
            return ceil(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dp.toFloat(),
                        getDisplayMetrics2(context)
                    )
                    ).toInt()
        }

        

        /**
         * Parses the "mcfg" object of the given JSON text.
         */
        @JvmStatic
fun parseConfig(json: String): FlowSource2 {
            // Invalid JSON text throws JSONException here, before the try block.
            val jsonObj = JSONObject(json)
            try {
                val config = ConfigParser.parse(jsonObj.getJSONObject("mcfg"))
                return FlowSource2(config, 11)
            } catch (e: NullPointerException) {
                // Rethrowing as JSONException lets callers handle a single exception type for a
                // bad or incomplete "mcfg" object.
                throw JSONException(e.message)
            }
        }

        

        /** Convert rectangles in pixels to Dp
 *  @param context      Android context
 *  @param rect           Rectangle in [Rect] format to be converted to Dp
 */
        @JvmStatic
fun rectToDp(context: Context, rect: Rect): Rect {
            val density = getDisplayMetrics2(context)
            // Rounds to the nearest value, unlike dpToPx. For example, 100px at density 2.625 is
            // 38.1, which becomes 38dp.
            val left = (rect.left / density.density).roundToInt()
            val top = (rect.top / density.density).roundToInt()
            val right = (rect.right / density.density).roundToInt()
            val bottom = (rect.bottom / density.density).roundToInt()
            return Rect(left, top, right, bottom)
        }

        

        /**
 * Display metrics of the given context's resources.
 */
        @JvmStatic
fun getDisplayMetrics2(context: Context): DisplayMetrics {
            return context.resources.displayMetrics
        }

        

        /** Top and bottom of the activity's content view in dp
     * @param activity Application Activity
     */
        @JvmStatic
fun getContentTopBottomDp(activity: Activity): Pair<Int, Int> {
            // Without a window or content view, both values fall back to 0.
            val content = activity.window?.findViewById<View>(android.R.id.content)
            val top = content?.top ?: 0
            val bottom = content?.bottom ?: 0
            val scale = activity.resources.displayMetrics.density
            val topDp = (top.toFloat() / scale).roundToInt()
            val bottomDp = (bottom.toFloat() / scale).roundToInt()
            return Pair(topDp, bottomDp)
        }

        

/**
 * Convert pixel to dp
 * @param context Android context
 * @param pixel Pixel to be converted
 */
        @JvmStatic
fun pxToDp(context: Context, pixel: Int): Int {
            val density = getDisplayMetrics2(context)
            // Rounds to the nearest value. For example, 45px at density 3.0 gives 15dp.
            return (pixel.toFloat() / density.density).roundToInt()
        }

        

/**
 * Formats the message when debug logging is enabled for the tag.
         */
        @JvmStatic
fun logDebug(track: String?, message: String, vararg formatArgs: Any?) {
            if (Log.isLoggable(track, Log.DEBUG)) {
                val throwable = formatArgs.lastOrNull() as? Throwable
                // Formatting runs only when the arguments are more than a single trailing
                // Throwable. No arguments, or one Throwable alone, leave the message unformatted.
                if (throwable == null && formatArgs.isNotEmpty() || formatArgs.size > 1) {
                    String.format(Locale.US, message, *formatArgs)
                }
                "cn_$track"
            }
        }

        

/**
 * Formats the message when verbose logging is enabled for the tag.
         */
        @JvmStatic
fun logVerbose(track: String, message: String, vararg formatArgs: Any?) {
            if (Log.isLoggable(track, Log.VERBOSE)) {
                val throwable = formatArgs.lastOrNull() as? Throwable
                // Same rule as logDebug: a lone Throwable argument is not passed to the format.
                if (throwable == null && formatArgs.isNotEmpty() || formatArgs.size > 1) {
                    String.format(Locale.US, message, *formatArgs)
                }
                "cn_$track"
            }
        }

        

/** Width and height of the activity's content view in dp
 *  @param activity      Application Activity
 */
        @JvmStatic
fun getContentSizeDp(activity: Activity): Pair<Int, Int> {
            // Without a window or content view, both values fall back to 0.
            val content = activity.window?.findViewById<View>(android.R.id.content)
            val width = content?.width ?: 0
            val height = content?.height ?: 0
            val scale = activity.resources.displayMetrics.density
            val widthDp = (width.toFloat() / scale).roundToInt()
            val heightDp = (height.toFloat() / scale).roundToInt()
            return Pair(widthDp, heightDp)
        }
    }
}
