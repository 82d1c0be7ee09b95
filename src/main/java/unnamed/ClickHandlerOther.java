/*
 * Routes clicks from several different screens through one View.OnClickListener, where the
 * actionId fixed at construction picks what onClick does with the owner and payload objects. Each
 * switch case casts owner and payload to the types it expects, so the id and the objects passed in
 * must match, or the click throws ClassCastException. Some cases strip the number format from
 * displayed text and insert the result through the host context, some close popups, overlays or
 * dialogs, and one forwards a toolbar item to the window callback. The two special constructors
 * fix the id (6 for a popup, 12 for a toolbar item), and an id without a case makes a click do
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.KeypadSound;
import com.aldelio.notecal.model.LauncherIcon;
import com.aldelio.notecal.model.TemplateListPlaceholder;
import com.aldelio.notecal.model.TemplatePlaceholder;
import com.aldelio.notecal.model.TemplateTextPlaceholder;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.IconPickerActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PlaceholderInputDialog;
import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;
import com.aldelio.notecal.ui.fragment.ToggleCommentsDialog;
import com.aldelio.notecal.ui.preference.ValidatableEditTextPreference;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

// The click actions of ClickHandler other than the bulk rename (0) and copying a results-dialog value (8), moved here
// unchanged and kept out of the build.
// Shared click listener; actionId selects what a click does with owner and payload.
public final class ClickHandlerOther implements View.OnClickListener {
    /**
     * Chooses the switch case in onClick; final, so a handler keeps one behaviour for its whole
     * life.
     */
    public final int actionId;
    /**
     * Its type depends on actionId, for example a PopupWindow for 6 and a ToolbarWrapper for 12.
     */
    public final Object owner;
    public final Object payload;

    /**
     * The popup becomes owner and the listener payload, the order in which case 6 casts them back.
     */
    public ClickHandlerOther(PadButtonListener listener, PopupWindow popup) {
        actionId = 6;
        this.payload = listener;
        this.owner = popup;
    }

    /**
     * The caller must pass owner and data of the types the chosen case casts to; the mismatch only
     * shows when the view is clicked.
     */
    public ClickHandlerOther(int id, Object owner, Object data) {
        this.actionId = id;
        this.owner = owner;
        this.payload = data;
    }

    @Override
    public final void onClick(View v) {
        int index;
        switch (actionId) {
            // Turns displayed text back into a plain number: grouping separators are removed
            // first, then the decimal separator becomes "." so that "1.234,5" with grouping "."
            // and decimal "," gives "1234.5"; in the other order the new point would be removed
            // again.
            case 1: {
                FunctionAdapter dialog = (FunctionAdapter)owner;
                String groupingSeparator = dialog.getSettings().getResultFormat().getGroupingSeparatorAsString();
                String decimalSeparator = dialog.getSettings().getResultFormat().getDecimalSeparatorAsString();

                String result = ((CardViewHolder)payload).titleView.getText().toString()
                        .replace(groupingSeparator, "")
                        .replace(decimalSeparator, ".");

                ((TextInputTarget)dialog.getContext()).insertText(result);
                break;
            }
            case 2: {
                StringBuilder builder = new StringBuilder();
                FunctionAdapter dialog = (FunctionAdapter)owner;
                // Appends the formatted item and "(" to the builder, then lets StringConcat.build
                // add the adapter's arguments and the closing ")".
                String text = StringConcat.build(builder.append(dialog.formatter.format((FunctionItem)payload)).append("("), dialog.arguments, ")");
                ((TextInputTarget)dialog.getContext()).insertText(text);
                break;
            }
            case 3: {
                OverlayController controller = (OverlayController)owner;
                // The listener is told of the click before the overlay is dismissed; clearing
                // content and listener afterwards means a repeated click fires no second event.
                OverlayListener callback = controller.listener;
                if (callback != null) {
                    OverlayEvent action = OverlayEvent.CLICK;
                    ((BaseOverlayListener)callback).onEvent(action);
                }
                controller.dismiss((Activity)payload);
                controller.content = null;
                controller.listener = null;
                break;
            }
            // Without the pick-icon extra the work moves to a background thread. With it, the
            // icon's drawable is returned as a shortcut icon with RESULT_OK (-1) and the activity
            // finishes.
            // Only a view with a tag triggers an action. The popup is dismissed in every case,
            // even for a null view.
            case 6: {
                if (v != null) {
                    // A view without a tag passes nothing on; a tag that is not a ButtonAction
                    // throws ClassCastException.
                    View tagged = v.getTag() != null ? v : null;
                    if (tagged != null) {
                        Object tag = tagged.getTag();
                        ((PadButtonListener)payload).onButtonAction(tagged, (ButtonAction)tag);
                    }
                }
                ((PopupWindow)owner).dismiss();
                break;
            }
            case 7: {
                // The job runs on the computation scheduler and its completion is observed on the
                // main thread, subscribed through the lifecycle scope of the owner's host.
                BackgroundJob transform = new BackgroundJob(15);
                RxCompletable single = new CompletableTask(transform, 0).subscribeOn(RxSchedulers.computation).observeOn(MainThreadSchedulers.mainThread());
                LifecycleSubject life = DrawableFactory.lifecycleScope(((ClickListenerRestore)((TargetHolder)owner).target).host.getLifecycle());
                TaggedHolder call = new TaggedHolder(this, 10);
                CompletableTask source = (CompletableTask) life.target;
                try {
                    single.subscribe(new SubscriptionObserver(source, call));
                    break;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    FatalExceptions.throwIfFatal(e);
                    ErrorHandler.onError(e);
                    NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    npe.initCause(e);
                    throw npe;
                }
            }
            // Rebuilds the selected lines: a leading comment prefix is stripped once, then put
            // back only on checked lines, and lines are joined with "\n" with no trailing newline.
            // With prefix "#", lines {"#a","b"} and checks {false,true} the text becomes "a\n#b".
            case 11: {
                DialogClickState data = (DialogClickState) owner;
                String line = (String) data.input;
                String[] lines = (String[]) data.extra;
                // Capacity of 1.2 times the input length leaves room for added prefixes before the
                // builder has to grow.
                StringBuilder sb = new StringBuilder((int)(line.length() * 1.2));
                ToggleCommentsDialog dialog = (ToggleCommentsDialog) data.host;
                String keyword = dialog.commentSyntax.style.getPrefix();
                // The bound is the adapter's item count, so lines needs at least that many
                // entries.
                for (int i = 0; i < dialog.adapter.items.size(); i++) {
                    String current = lines[i];
                    boolean enabled = dialog.adapter.checked[i];
                    if (current.startsWith(keyword)) {
                        // After startsWith this index is always 0, so the substring drops exactly
                        // one prefix.
                        int index2 = current.indexOf(keyword);
                        current = current.substring(index2 + keyword.length());
                    }
                    if (enabled) {
                        current.trim().getClass();
                        current = keyword + current;
                    }
                    sb.append(current);
                    if (i < dialog.adapter.items.size() - 1) {
                        sb.append("\n");
                    }
                }
                // A listener must be a CalcNoteActivity; the dialog is dismissed whether or not
                // one is set.
                CommentsToggleListener callback = dialog.listener;
                if (callback != null) {
                    String result = sb.toString();
                    ((CalcNoteActivity) callback).replaceText(result);
                }
                ((DialogInterface) payload).dismiss();
                break;
            }
            case 12: {
                // The item reaches the window callback as a selection with feature id 0, only once
                // the menu has been prepared.
                ToolbarWrapper toolbar = (ToolbarWrapper)owner;
                Window.Callback callback = toolbar.windowCallback;
                if (callback != null && toolbar.menuPrepared) {
                    ToolbarMenuItem item = (ToolbarMenuItem)payload;
                    callback.onMenuItemSelected(0, item);
                }
                break;
            }
            // Same conversion as case 1, read from a result row's value view instead of a title.
            case 13: {
                ResultAdapter adapter = (ResultAdapter)owner;
                String groupingSeparator = adapter.getSettings().getResultFormat().getGroupingSeparatorAsString();
                String decimalSeparator = adapter.getSettings().getResultFormat().getDecimalSeparatorAsString();

                String result = ((ResultViewHolder)payload).valueView.getText().toString()
                        .replace(groupingSeparator, "")
                        .replace(decimalSeparator, ".");

                ((TextInputTarget)adapter.getContext()).insertText(result);
                break;
            }
            // Same as case 2 for result items.
            case 14: {
                StringBuilder builder = new StringBuilder();
                ResultAdapter adapter = (ResultAdapter)owner;
                String text = StringConcat.build(builder.append(adapter.formatter.format((ResultItem)payload)).append("("), adapter.arguments, ")");
                ((TextInputTarget)adapter.getContext()).insertText(text);
                break;
            }
        }
    }

    /**
     * Builds a ToolbarMenuItem from the toolbar's context and title and fixes actionId 12, so a
     * click selects that item through case 12.
     */
    public ClickHandlerOther(ToolbarWrapper toolbar) {
        Context ctx = toolbar.toolbar.getContext();
        CharSequence title = toolbar.title;
        ToolbarMenuItem item = new ToolbarMenuItem();
        item.shortcutNumericModifiers = 4096;
        item.shortcutAlphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = ctx;
        item.title = title;

        actionId = 12;
        payload = item;
        owner = toolbar;
    }

}
