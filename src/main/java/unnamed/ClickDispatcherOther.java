/*
 * A View.OnClickListener that picks its behaviour from an integer kind and casts the stored target
 * to the type that kind expects. So kind and target must be paired correctly at construction, or
 * the click throws ClassCastException. Kinds 0 to 12, 15 to 18, 20, 21 and 23 have branches. Any
 * other kind falls out of the switch and the click does nothing. Several branches read the clicked
 * view itself: its tag, its text, or its identity against stored views. The three dialog branches
 * validate trimmed input before starting an asynchronous operation whose callbacks own the dialog
 * from then on.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.fragment.FindFileDialog;
import com.aldelio.notecal.ui.fragment.ListItemHolder;
import com.aldelio.notecal.ui.fragment.NumericPadHost;
import com.aldelio.notecal.ui.fragment.UserDefinedListItemValueInputDialog;
import com.aldelio.notecal.ui.view.KeyboardlessEditText;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

// The kinds of ClickDispatcher other than 2, 13, 14, 17, 22, 24 to 27 and the default (and kind 17
// in its decompiled Snackbar form), moved here unchanged and kept out of the build until their screens compile.
final class ClickDispatcherOther implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; it is fixed at construction and never changes.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each branch, so its runtime type must be the one the chosen
     * kind expects.
     */
    public final Object target;

    /**
     * Fixes the kind at 20, so a click dismisses the given snackbar; the flag parameter is not
     * kept in any field.
     */
    public ClickDispatcherOther(CustomSnackbar snackbar, DismissFlag flag) {
        this.kind = 20;
        this.target = snackbar;
    }

    @Override
    public final void onClick(View v) {
        // There is no default branch, so an unhandled kind returns without side effects.
        switch (kind) {
            case 0:
                ((PendingAction) target).run();
                return;
            // Checks v against three stored views in order and pairs each with a template message.
            // If v matches the first view but its template is null, the check moves on to the
            // second pair. Message.obtain sends a copy, so the stored template stays reusable for
            // later clicks.
            case 1: {
                qd self = (qd) target;
                Message msg = null;
                Message template;
                if (v == self.i && (template = self.k) != null) {
                    msg = Message.obtain(template);
                } else if (v == self.l && (template = self.n) != null) {
                    msg = Message.obtain(template);
                } else if (v == self.o) {
                    template = self.q;
                    if (template != null) {
                        msg = Message.obtain(template);
                    }
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Runs on every click, whether or not a template message was sent.
                self.F.obtainMessage(1, self.b).sendToTarget();
                return;
            }
            // Confirms a category rename. Empty input after trimming shows a toast and leaves the
            // dialog open. Input equal to the old name just dismisses the dialog, so "  Work "
            // against old name "Work" closes it without starting any work.
            case 3: {
                RenameDialogListener holder = (RenameDialogListener) target;
                AlertDialog dialog = holder.dialog;
                String oldName = (String) holder.originalName;
                NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) holder.adapter;
                String input = holder.nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(adapter.activity, R.string.toast_category_name_empty);
                    return;
                }
                if (input.equals(oldName)) {
                    dialog.dismiss();
                    return;
                }
                // Only a changed, non-empty name reaches here; ColorsObject gets the dialog, the
                // adapter and both names so it can finish the rename when the result arrives.
                CategoryRenameTask task = new CategoryRenameTask(oldName, input);
                x18 observable = new z18(task, 0)
                        .d(qn7.b)
                        .b(rl.a());
                mu3 scope = rsa.d(gf2.o(adapter.activity));
                ColorsObject callbacks = new ColorsObject(adapter, dialog, oldName, input);
                rb1 provider = (rb1) scope.b;
                // A NullPointerException is rethrown unchanged. Any other Throwable is handed to
                // b39.h with the cause and the text "subscribeActual failed", and whatever that
                // call returns is thrown.
                try {
                    observable.a(new o20(provider, callbacks));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw b39.h(e, "subscribeActual failed", e);
                }
                return;
            }
            // Like kind 3, but a name equal to the original shows an "already in use" toast and
            // keeps the dialog open instead of dismissing it.
            case 4: {
                RenameDialogListener holder = (RenameDialogListener) target;
                String oldName = (String) holder.originalName;
                NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) holder.adapter;
                String input = holder.nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(adapter.activity, R.string.toast_category_name_empty);
                    return;
                }
                if (input.equals(oldName)) {
                    ToastUtils.showToast(adapter.activity, R.string.input_error_already_in_use);
                    return;
                }
                AlertDialog dialog = holder.dialog;
                // Tagged 11 with the new name first and the original second, matching the tag 11
                // given to the callbacks two lines below.
                ButtonActionResult action = new ButtonActionResult(11, input, oldName);
                x18 observable = new z18(action, 0)
                        .d(qn7.b)
                        .b(rl.a());
                mu3 scope = rsa.d(gf2.o(adapter.activity));
                TaggedDelegate2 callbacks = new TaggedDelegate2(11, adapter, dialog, false);
                rb1 provider = (rb1) scope.b;
                try {
                    observable.a(new o20(provider, callbacks));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw b39.h(e, "subscribeActual failed", e);
                }
                return;
            }
            // Confirms a new category name: only emptiness is checked here, with no comparison
            // against an existing name.
            case 5: {
                ValidatedInput holder = (ValidatedInput) target;
                String input = ((EditText) holder.nameInput).getText().toString().trim();
                boolean empty = TextUtils.isEmpty(input);
                NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) holder.adapter;
                if (empty) {
                    ToastUtils.showToast(adapter.activity, R.string.toast_category_name_empty);
                    return;
                }
                AlertDialog dialog = (AlertDialog) holder.dialog;
                InfoIconContent action = new InfoIconContent(input, 9);
                x18 observable = new z18(action, 0)
                        .d(qn7.b)
                        .b(rl.a());
                mu3 scope = rsa.d(gf2.o(adapter.activity));
                DelegateHolder callbacks = new DelegateHolder(11, adapter, dialog);
                rb1 provider = (rb1) scope.b;
                try {
                    observable.a(new o20(provider, callbacks));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw b39.h(e, "subscribeActual failed", e);
                }
                return;
            }
            // Kinds 6 to 11 run the same body for six row-holder types of the navigation list. The
            // handler is re-read on each click and may be null, in which case nothing happens.
            case 6: {
                CategoryViewHolder holder = (CategoryViewHolder) target;
                ListActionHandler listener = (ListActionHandler) holder.adapter.handlerRef.get();
                if (listener != null) {
                    int pos = holder.getBindingAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, meaning the holder is not currently bound to
                    // an adapter item, so clicks during removal or rebinding are ignored.
                    if (pos != -1) {
                        // The row view's tag must hold the NavigationItem it shows, and the
                        // handler must be a CalcNoteActivity, or the casts fail.
                        NavigationItem tag = (NavigationItem) v.getTag();
                        ((CalcNoteActivity) listener).onItemSelected(tag);
                    }
                }
                return;
            }
            case 7: {
                FileViewHolder holder = (FileViewHolder) target;
                ListActionHandler listener = (ListActionHandler) holder.adapter.handlerRef.get();
                if (listener != null) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1) {
                        NavigationItem tag = (NavigationItem) v.getTag();
                        ((CalcNoteActivity) listener).onItemSelected(tag);
                    }
                }
                return;
            }
            case 8: {
                HeaderViewHolder holder = (HeaderViewHolder) target;
                ListActionHandler listener = (ListActionHandler) holder.adapter.handlerRef.get();
                if (listener != null) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1) {
                        NavigationItem tag = (NavigationItem) v.getTag();
                        ((CalcNoteActivity) listener).onItemSelected(tag);
                    }
                }
                return;
            }
            case 9: {
                MenuViewHolder holder = (MenuViewHolder) target;
                ListActionHandler listener = (ListActionHandler) holder.adapter.handlerRef.get();
                if (listener != null) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1) {
                        NavigationItem tag = (NavigationItem) v.getTag();
                        ((CalcNoteActivity) listener).onItemSelected(tag);
                    }
                }
                return;
            }
            case 10: {
                IconTextViewHolder holder = (IconTextViewHolder) target;
                ListActionHandler listener = (ListActionHandler) holder.adapter.handlerRef.get();
                if (listener != null) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1) {
                        NavigationItem tag = (NavigationItem) v.getTag();
                        ((CalcNoteActivity) listener).onItemSelected(tag);
                    }
                }
                return;
            }
            case 11: {
                TemplateViewHolder holder = (TemplateViewHolder) target;
                ListActionHandler listener = (ListActionHandler) holder.adapter.handlerRef.get();
                if (listener != null) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1) {
                        NavigationItem tag = (NavigationItem) v.getTag();
                        ((CalcNoteActivity) listener).onItemSelected(tag);
                    }
                }
                return;
            }
            // Submits the file name dialog that the DialogHolder wraps.
            case 12:
                FilenameInputDialog.submit((FilenameInputDialog) ((DialogHolder) target).dialog);
                return;
            // Flips state between 2 and 1. Any other state is left as is, but the view is
            // refreshed in every case.
            case 15: {
                StepPanel self = (StepPanel) target;
                int state = self.state;
                if (state == 2) {
                    self.setState(1);
                } else if (state == 1) {
                    self.setState(2);
                }
                self.refreshView(self.getView());
                return;
            }
            // The clicked view must be an eu5. The call on menu.a runs first, and its boolean
            // result is used below.
            case 16: {
                ej5 menuItem = ((eu5) v).getItemData();
                BottomNavigationMenuView self = (BottomNavigationMenuView) target;
                gu5 menu = self.menu;
                ku5 presenter = self.presenter;
                boolean result = menu.a.q(menuItem, presenter, 0);
                // Marks the item checked only if it is checkable and either the call above
                // returned false or the item already reports itself checked.
                if (menuItem != null && menuItem.isCheckable()) {
                    if (!result || menuItem.isChecked()) {
                        self.setCheckedItem(menuItem);
                    }
                }
                return;
            }
            // The target StringBuilder holds HTML, which becomes the snackbar message as a
            // Spanned.
            case 17: {
                Spanned html = Html.fromHtml(((StringBuilder) target).toString());
                ViewGroup root = null;
                View current = v;
                // Walk up to a CoordinatorLayout or the content frame to host the snackbar
                do {
                    if (current instanceof CoordinatorLayout) {
                        root = (ViewGroup) current;
                        break;
                    }
                    // A FrameLayout that is not the content frame only becomes a fallback root and
                    // the walk continues, so the outermost such frame below the top of the
                    // hierarchy wins when no CoordinatorLayout or content frame is found.
                    if (current instanceof FrameLayout) {
                        if (current.getId() == android.R.id.content) {
                            root = (ViewGroup) current;
                            break;
                        }
                        root = (ViewGroup) current;
                    }
                    if (current != null) {
                        ViewParent parent = current.getParent();
                        current = parent instanceof View ? (View) parent : null;
                    }
                } while (current != null);
                // Inflated with root only for layout parameters, since attachToRoot is false, so
                // the view is not added to root here.
                View contentInclude = LayoutInflater.from(root.getContext())
                        .inflate(R.layout.custom_design_layout_snackbar_include, root, false);
                KeyListener2 contentLayout = new KeyListener2(contentInclude);
                CustomSnackbar custom = new CustomSnackbar(root, contentInclude, contentLayout);
                View view = custom.view;
                view.setPadding(0, 0, 0, 0);
                custom.duration = -2;
                View snackbarText = view.findViewById(R.id.snackbar_text);
                ((TextView) snackbarText).setText(html);
                View snackbarText2 = custom.view.findViewById(R.id.snackbar_text);
                ((TextView) snackbarText2).setTextColor(-1);
                DismissFlag flag = new DismissFlag();
                View actionView = custom.view.findViewById(R.id.snackbar_action);
                Button button = (Button) actionView;
                button.setText("Close");
                button.setVisibility(View.VISIBLE);
                // The Close button gets its own listener built from the snackbar and a fresh
                // DismissFlag.
                button.setOnClickListener(new ClickDispatcher(custom, flag));
                CacheStore cache = CacheStore.getInstance();
                int duration = custom.duration;
                CacheKey key = custom.key;
                // Pending and recent entries are read and replaced under one lock, so updates from
                // other threads cannot interleave with this sequence.
                synchronized (cache.lock) {
                    // If this snackbar's key is already the pending entry, its duration is
                    // updated, any callbacks queued on the handler for it are removed, and it is
                    // posted again.
                    if (cache.matches(key)) {
                        CacheEntry holdPending = (CacheEntry) cache.pending;
                        holdPending.duration = duration;
                        ((Handler) cache.handler).removeCallbacksAndMessages(holdPending);
                        cache.postEntry((CacheEntry) cache.pending);
                    } else {
                        // Otherwise the recent entry is reused when it refers to this same key
                        // object, compared by identity; if not, it is replaced by a new entry for
                        // this key.
                        CacheEntry candidate = (CacheEntry) cache.recent;
                        boolean exists = (candidate != null && key != null
                            && candidate.keyRef.get() == key);
                        if (exists) {
                            ((CacheEntry) cache.recent).duration = duration;
                        } else {
                            CacheEntry newRecent = new CacheEntry(duration, key);
                            cache.recent = newRecent;
                        }
                        // A pending entry is then offered to tryRemove with argument 4. Only if
                        // there is none, or that call returns false, is pending cleared and evict
                        // run.
                        CacheEntry heldPending = (CacheEntry) cache.pending;
                        boolean removed = heldPending != null;
                        if (removed) {
                            removed = cache.tryRemove(heldPending, 4);
                        }
                        if (!removed) {
                            cache.pending = null;
                            cache.evict();
                        }
                    }
                }
                return;
            }
            // Forwards the click to the Preference held as target, passing the clicked view along.
            case 18: {
                Preference preference = (Preference) target;
                preference.performClick(v);
                return;
            }
            // Dismisses the target snackbar with argument 3.
            case 20:
                ((CustomSnackbar) target).dismiss(3);
                return;
            // Starts a new pulse only when the current pulse animator exists, has stopped, and
            // ended above 0.
            case 21: {
                MarkerOverlayView self = (MarkerOverlayView) target;
                ValueAnimator animator = self.pulseAnimator;
                if (animator != null) {
                    boolean running = animator.isRunning();
                    if (!running) {
                        float val = ((Float) self.pulseAnimator.getAnimatedValue()).floatValue();
                        if (val > 0.0f) {
                            if (self.callback != null) {
                                SpotlightBuilder builder = (SpotlightBuilder) self.callback.target;
                                if (builder.touchTargets != null && !builder.touchTargets.isEmpty()) {
                                    // This local target shadows the field of the same name inside
                                    // this block; it is the builder's first touch target.
                                    TouchTarget target = (TouchTarget) builder.touchTargets.get(0);
                                    // The overlay comes from SpotlightBuilder's static reference,
                                    // so it may be a different view from the self that was
                                    // clicked.
                                    MarkerOverlayView overlayView = (MarkerOverlayView) SpotlightBuilder.overlayRef.get();
                                    if (overlayView != null) {
                                        long duration = builder.duration;
                                        TimeInterpolator interpolator = builder.interpolator;
                                        float yVal = target.getY();
                                        // Starts from 0.1 instead of 0 when the target's Y is 0,
                                        // so the animation always has a non-empty range, for
                                        // example 0.1 to 0 instead of 0 to 0.
                                        if (yVal == 0.0f) {
                                            overlayView.pulseAnimator = ValueAnimator.ofFloat(0.1f, 0.0f);
                                        } else {
                                            overlayView.pulseAnimator = ValueAnimator.ofFloat(target.getY(), 0.0f);
                                        }
                                        // Both listeners are attached before start, so neither the
                                        // first frame nor the end can be missed. Duration and
                                        // interpolator are taken from the builder.
                                        overlayView.pulseAnimator.addUpdateListener(
                                            new PulseUpdateListener(overlayView, 1));
                                        overlayView.pulseAnimator
                                            .addListener(new PulseEndListener(overlayView, 2));
                                        overlayView.pulseAnimator.setInterpolator(interpolator);
                                        overlayView.pulseAnimator.setDuration(duration);
                                        overlayView.pulseAnimator.start();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // The clicked view must be a TextView. Its current text seeds the numeric pad, which
            // is shown through the host fragment's child fragment manager.
            case 23: {
                PopupNumericPadFragment.showNumericPad(
                        ((NumericPadHost) target).fragment.getChildFragmentManager(),
                        ((TextView) v).getText().toString());
                return;
            }
        }
    }

    /**
     * Takes target before kind, the reverse of the field order. Every kind except 20 is created
     * through this constructor.
     */
    public ClickDispatcherOther(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
