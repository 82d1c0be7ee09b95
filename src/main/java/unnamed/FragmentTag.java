/*
 * Carries a fragment and a tag string, passing both unchanged to FragmentMessage.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTag extends FragmentMessage {

    public FragmentTag(Fragment frag, String tag) {
        super(frag, tag);
    }
}
