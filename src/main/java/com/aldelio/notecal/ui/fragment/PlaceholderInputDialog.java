/*
 * Builds a dialog that asks the user for a value for each template placeholder passed in its
 * arguments. onAttach runs first and takes the parent fragment, or the activity when there is no
 * parent, as the PlaceholderInputListener, held through a weak reference. onCreateDialog inflates
 * the layout, binds linearContainer, then adds a bold title and an input for each placeholder: a
 * DropDownSpinner for list placeholders and a ClearableEditText for text placeholders. The
 * placeholder-to-view map and the template string go to the show listener, onDestroyView releases
 * the bindings and onDetach clears the listener reference.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.TemplateListPlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplateTextPlaceholder;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import unnamed.Assertions;
import unnamed.DialogClickListener;
import unnamed.DisplayUtils2;
import unnamed.DropDownSpinner;
import unnamed.PlaceholderInputListener;
import unnamed.PlaceholderInputShowListener;
import unnamed.PlaceholderValueAdapter;

/**
 * Shows the dialog for user placeholder input
 */
public class PlaceholderInputDialog extends DialogFragment {

  /**
   * Argument keys: the bundle must carry the placeholder list under the first and the template
   * string under the second before onCreateDialog reads them.
   */
  private static final String BUNDLE_PLACEHOLDERS = "PlaceholderInputDialog.BUNDLE_USER_PLACEHOLDERS";
  private static final String BUNDLE_TEMPLATE = "PlaceholderInputDialog.BUNDLE_TEMPLATE";

  /**
   * Weak so the dialog does not keep its host alive; assigned in onAttach and cleared in onDetach,
   * so it only points at the host between those two calls.
   */
  public WeakReference<PlaceholderInputListener> listenerRef;

  /**
   * Receives the generated title and input rows, one pair per placeholder, in the order of the
   * argument list.
   */
  @BindView(R.id.linear_container)
  LinearLayout linearContainer;

  /**
   * Set by ButterKnife.bind in onCreateDialog and released in onDestroyView; it is null until the
   * dialog has been created, hence the null check there.
   */
  public Unbinder unbinder;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    // A dialog shown from a fragment reports to that fragment; only a dialog with no parent
    // fragment falls back to the host activity.
    Object fragment = getParentFragment();
    if (fragment == null) {
      fragment = getActivity();
    }

    if (fragment instanceof PlaceholderInputListener) {
      listenerRef = new WeakReference<>((PlaceholderInputListener) fragment);
    } else {
      // Neither host implements the listener interface, so listenerRef is not assigned here.
      Assertions.fail();
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // get layout
    View customView = getActivity().getLayoutInflater().inflate(R.layout.fragment_placeholder_input_dialog, null, false);
    // Binding has to happen before the loop below, which adds its views to linearContainer.
    unbinder = ButterKnife.bind(this, customView);

    List<TemplatePlaceholder> placeholders = getArguments().getParcelableArrayList(BUNDLE_PLACEHOLDERS);
    String template = getArguments().getString(BUNDLE_TEMPLATE);

    // Maps each placeholder to the view that will hold its value; placeholders that compare equal
    // share one key, so a later one replaces the earlier view in the map while both rows still
    // appear.
    final HashMap<TemplatePlaceholder, View> dataMap = new HashMap<>();

    // Placeholders that are neither list nor text placeholders get no row and no map entry.
    for (TemplatePlaceholder placeholder : placeholders) {
      if (placeholder instanceof TemplateListPlaceholder) {
        final TemplateListPlaceholder listPlaceholder = (TemplateListPlaceholder) placeholder;
        final FragmentActivity activity = getActivity();

        // title text
        TextView textTitle = new TextView(activity);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Generated ids do not clash with resource ids, so each dynamic view gets its own distinct
        // id.
        textTitle.setId(View.generateViewId());
        textTitle.setLayoutParams(titleLayoutParams);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textTitle.setText(listPlaceholder.getName());
        // A null typeface with BOLD keeps the default font family and only applies the bold style.
        textTitle.setTypeface(null, Typeface.BOLD);

        // The cast depends on the params set just above being LinearLayout.LayoutParams. The title gets a
        // 16dp margin on the left and top only.
        ViewGroup.MarginLayoutParams titleMarginLayoutParams = (LinearLayout.LayoutParams) textTitle.getLayoutParams();
        titleMarginLayoutParams.setMargins(
            DisplayUtils2.dpToPx(activity, 16)
            , DisplayUtils2.dpToPx(activity, 16)
            , 0
            , 0
        );

        textTitle.setLayoutParams(titleMarginLayoutParams);

        linearContainer.addView(textTitle);

        // input text
        final DropDownSpinner spinner;
        {
          // The spinner is wrapped in a TextInputLayout so list rows get the same wrapper and
          // margins as text rows; hints are turned off below because the title above already names
          // the field.
          final TextInputLayout textInputLayout = new TextInputLayout(activity);

          LinearLayout.LayoutParams textInputLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

          textInputLayout.setId(View.generateViewId());
          textInputLayout.setLayoutParams(textInputLayoutParams);

          final ViewGroup.MarginLayoutParams textInputMarginLayoutParams = (LinearLayout.LayoutParams) textInputLayout.getLayoutParams();
          // Margins are given in dp and converted to pixels: 16 left, 8 top, 16 right, 4 bottom,
          // the same as the text rows.
          textInputMarginLayoutParams.setMargins(
              DisplayUtils2.dpToPx(activity, 16)
              , DisplayUtils2.dpToPx(activity, 8)
              , DisplayUtils2.dpToPx(activity, 16)
              , DisplayUtils2.dpToPx(activity, 4)
          );
          textInputLayout.setLayoutParams(textInputMarginLayoutParams);

          textInputLayout.setHintEnabled(false);
          textInputLayout.setHintAnimationEnabled(false);

          // spinner
          spinner = new DropDownSpinner(activity, null, 0);
          // -1 lies outside every adapter index; it is set before any item click can arrive.
          spinner.selectedPosition = -1;
          // The spinner acts as its own item click listener.
          spinner.setOnItemClickListener(spinner);

          final LinearLayout.LayoutParams spinnerLayoutParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
          );

          spinner.setId(View.generateViewId());
          // The placeholder name also serves as the accessibility label, since the title is a
          // separate TextView.
          spinner.setContentDescription(listPlaceholder.getName());
          spinner.setLayoutParams(spinnerLayoutParams);

          // Copies the values into an array for the adapter; an empty values list gives an empty
          // array.
          final String[] arr = listPlaceholder.getValues().toArray(new String[0]);
          final PlaceholderValueAdapter adapter = new PlaceholderValueAdapter(activity, arr, 0);
          spinner.setAdapter(adapter);

          // The map holds the spinner itself, not its TextInputLayout wrapper.
          dataMap.put(listPlaceholder, spinner);
          textInputLayout.addView(spinner);
          linearContainer.addView(textInputLayout);
        }
      }

      else if (placeholder instanceof TemplateTextPlaceholder) {
        final TemplateTextPlaceholder textPlaceholder = (TemplateTextPlaceholder) placeholder;
        final Context mActivity = getActivity();

        // title text
        TextView title = new TextView(mActivity);

        title.setId(View.generateViewId());
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setText(textPlaceholder.getName());
        title.setTypeface(null, Typeface.BOLD);
        // Same 16dp left and top margin as the list titles.
        LinearLayout.LayoutParams titleMarginLayoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        titleMarginLayoutParams.setMargins(
            DisplayUtils2.dpToPx(mActivity, 16)
            , DisplayUtils2.dpToPx(mActivity, 16)
            , 0
            , 0
        );
        title.setLayoutParams(titleMarginLayoutParams);

        linearContainer.addView(title);

        // input text
        {
          final TextInputLayout textInputLayout = new TextInputLayout(mActivity);

          LinearLayout.LayoutParams textInputLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

          textInputLayout.setId(View.generateViewId());
          textInputLayout.setLayoutParams(textInputLayoutParams);
          final LinearLayout.LayoutParams textInputMarginLayoutParams = (LinearLayout.LayoutParams) textInputLayout.getLayoutParams();
          textInputMarginLayoutParams.setMargins(
              DisplayUtils2.dpToPx(mActivity, 16)
              , DisplayUtils2.dpToPx(mActivity, 8)
              , DisplayUtils2.dpToPx(mActivity, 16)
              , DisplayUtils2.dpToPx(mActivity, 4)
          );
          textInputLayout.setLayoutParams(textInputMarginLayoutParams);

          textInputLayout.setHintEnabled(false);
          textInputLayout.setHintAnimationEnabled(false);

          // text field
          final ClearableEditText editText = new ClearableEditText(mActivity);
          // The clear icon starts hidden, and the field is registered as the watcher of its own
          // text.
          editText.clearIconVisible = false;
          editText.addTextChangedListener(editText);

          final LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT
          );

          editText.setId(View.generateViewId());
          editText.setLayoutParams(editTextLayoutParams);
          // getDimension already returns pixels, so the size is applied in PX units to avoid
          // scaling it a second time.
          editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.dialog_view_font_size));
          editText.setMaxLines(1);
          editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
          editText.setContentDescription(textPlaceholder.getName());
          // Single-line plain text without suggestions; IME_ACTION_NONE asks the keyboard for no
          // editor action.
          editText.setImeOptions(EditorInfo.IME_ACTION_NONE);

          // As with the spinner, the map keeps the edit text and not its wrapper.
          dataMap.put(textPlaceholder, editText);
          textInputLayout.addView(editText);
          linearContainer.addView(textInputLayout);
        }
      }
    }

    // Built after the loop, so customView already holds every row.
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // custom view
    builder.setView(customView);

    // OK button
    builder.setPositiveButton(R.string.button_ok, null);

    // cancel button
    builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(this, 10));

    // The OK button was given a null listener; an AlertDialog button with no listener still
    // dismisses the dialog on tap.
    final Dialog dialog = builder.create();

    // Runs when the dialog is shown, and receives this fragment, the template and the
    // placeholder-to-view map built above.
    dialog.setOnShowListener(new PlaceholderInputShowListener(2, this, template, dataMap));

    return dialog;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    // Guards against onDestroyView running without an earlier onCreateDialog, when unbinder is
    // still null.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // listenerRef is still null if onAttach found no listener; clearing it drops the host, so
    // later reads get null.
    if (listenerRef != null) {
      listenerRef.clear();
    }
  }
}
