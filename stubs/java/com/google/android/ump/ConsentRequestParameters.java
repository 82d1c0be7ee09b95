// Stand-in for the consent SDK's request parameters (see ConsentInformation); it carries nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
}
