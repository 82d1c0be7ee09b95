/*
 * A Runnable that passes its owner and web view to one static method of x, chosen by kind: 0 calls
 * b, 1 calls c, and any other value calls a.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewTask implements Runnable {
   public final WebView webView;
   public final com.vungle.ads.internal.ui.x owner;
   /**
    * Fixed at construction, so each task instance always makes the same call.
    */
   public final int kind;

   public WebViewTask(com.vungle.ads.internal.ui.x owner, WebView webView, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.webView = webView;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         com.vungle.ads.internal.ui.x.b(this.owner, this.webView);
         break;
      case 1:
         com.vungle.ads.internal.ui.x.c(this.owner, this.webView);
         break;
      default:
         com.vungle.ads.internal.ui.x.a(this.owner, this.webView);
      }

   }
}
