/*
 * A WebView DownloadListener whose onDownloadStart only reads the static yz0.E property array and
 * does nothing with the download arguments.
 */
package unnamed;

import android.webkit.DownloadListener;

import kotlin.reflect.KProperty;

public final class DownloadStartListener implements DownloadListener {
    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        KProperty[] kPropertyArr = ads_mobile_sdk.yz0.E;
    }
}
