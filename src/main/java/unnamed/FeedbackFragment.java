package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A feedback form under the feedback type spinner; the send button calls send().
 */
public abstract class FeedbackFragment extends Fragment {

    public abstract void send();

    /** Subject line start of every feedback e-mail. */
    public String getSubjectPrefix() {
        return "[CalcNote]";
    }
}
