package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelio.notecal.model.CalculationNote;

/**
 * The notes found by the find-note dialog: each row shows the note's title (a draft's draft
 * title) over its formulas. keyword is the text typed last.
 */
public final class FileListAdapter extends ButtonActionAdapter2 {
    public String keyword;

    public FileListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CalculationNote note = (CalculationNote) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(note.isFile() ? note.getTitle() : note.getDraftTitle());
        TextView formulas = (TextView) convertView.findViewById(android.R.id.text2);
        formulas.setText(note.getFormulas());
        formulas.setMaxLines(2);
        return convertView;
    }
}
