package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelio.notecal.R;

/**
 * The form shown before a feedback type is chosen: only a hint to choose one. It has nothing to
 * send, so the send button is hidden while it shows.
 */
public final class FeedbackFormFragment extends FeedbackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.feedback_choose_type);
        return hint;
    }

    @Override
    public void send() {
    }
}
