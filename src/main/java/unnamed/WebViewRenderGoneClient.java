/*
 * A WebViewClient that reports a WebView's render process exit as an ad error to the owning view's
 * reporter. It then posts follow-up work with the WebView to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewRenderGoneClient extends WebViewClient {
    public final AdLayouterView eventSink;

    public WebViewRenderGoneClient(AdLayouterView eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        // The message records whether the renderer crashed and its priority at exit.
        StringBuilder sb = new StringBuilder("onRenderProcessGone, didCrash:");
        sb.append(detail.didCrash());
        sb.append(", rendererPriorityAtExit: ");
        sb.append(detail.rendererPriorityAtExit());
        this.eventSink.imageFactory.report(new NetError(AdErrorCode.WEB_VIEW_HTML_PROMPT_VIEW_ON_RENDERER_PROCESS_GONE, sb.toString(), null));
        // Handled on the main thread with the crashed view
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(webView, 28));
        // Returning true tells the WebView the exit was handled. Otherwise, Android ends the app.
        return true;
    }
}
