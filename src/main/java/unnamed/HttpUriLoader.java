/*
 * Accepts Uri models whose scheme is http or https. It builds loads for them by wrapping the Uri's
 * string in a UrlModel with default headers and handing that to the delegate, along with the
 * unchanged size and options.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads http and https URIs by handing them on as URL models to a delegate loader.
 */
public final class HttpUriLoader implements ResourceLoader {

  public static final Set SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));

  public final ResourceLoader delegate;

  public HttpUriLoader(ResourceLoader delegate) {
    this.delegate = delegate;
  }

  @Override
  public final LoadHandle buildLoad(Object model, int width, int height, LoadOptions options) {
    // Only Uri models are accepted; any other model type throws ClassCastException here and in
    // handles.
    Uri uri = (Uri) model;
    UrlModel glideUrl = new UrlModel(uri.toString(), UrlHeaders.DEFAULT);
    return this.delegate.buildLoad(glideUrl, width, height, options);
  }

  @Override
  public final boolean handles(Object model) {
    Uri uri = (Uri) model;
    // Exact, case-sensitive set lookup; a null scheme, as from a relative Uri, is not contained
    // and yields false.
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }
}
