/*
 * Shows a four-digit passcode keypad in one of three modes (1, 2 or 3, with anything else treated
 * as 2), reading the stored passcode and a lockout deadline from PreferenceStore. Digit,
 * backspace, move-end and card taps edit the input buffer and cursor held in PasscodeState, and
 * updateStageTexts and updateKeypadState redraw the titles, digit cards and buttons from that
 * state. Once four digits are entered, input is locked and checkPasscodeTask is posted on the
 * keypad view after 120 ms; pause, save and destroy cancel it, and onResume posts it again. In
 * mode 1 a future lockout deadline disables the keypad, and lockoutExpiryTask is posted to run
 * when the deadline passes. finishWithResult marks the application unlocked and returns the
 * normalised mode with RESULT_OK.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils2;
import unnamed.EditorLayoutUtils;
import unnamed.ErrorReporter3;
import unnamed.BackPressCallback;
import unnamed.BiometricCallback;
import unnamed.KeyManagerBase;
import unnamed.MenuTinter;
import unnamed.PasscodeRunnable;
import unnamed.PasscodeState;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class PasscodeActivity extends LocalizationActivity {
    /**
     * Zero means "no error" for errorResId and is also the reset value for lastBackgroundTime;
     * Android resource ids are never zero, so it cannot clash with a real string.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Both extras are written by createIntent and read in onCreate; the mode extra is read again
     * in finishWithResult when no state exists.
     */
    private static final String EXTRA_MODE = "com.aldelio.notecal.ui.activity.PasscodeActivity.MODE";
    private static final String EXTRA_ALLOW_CLOSE = "com.aldelio.notecal.ui.activity.PasscodeActivity.ALLOW_CLOSE";

    /**
     * Carries the normalised mode (1, 2 or 3) back to the caller on RESULT_OK.
     */
    public static final String EXTRA_RESULT_MODE = "com.aldelio.notecal.ui.activity.PasscodeActivity.RESULT_MODE";

    /**
     * Bundle keys used by onSaveInstanceState; onCreate validates every value read back under them
     * before using it.
     */
    private static final String SAVED_STATE_STAGE = "state_stage";
    private static final String SAVED_STATE_INPUT = "state_input";
    private static final String SAVED_STATE_CURSOR = "state_cursor";
    private static final String SAVED_STATE_PENDING_PASSCODE = "state_pending_passcode";
    private static final String SAVED_STATE_ERROR_RES_ID = "state_error_res_id";
    private static final String SAVED_STATE_BIOMETRIC_REQUESTED = "state_biometric_requested";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_stage_title)
    TextView textStageTitle;
    @BindView(R.id.text_stage_message)
    TextView textStageMessage;
    @BindView(R.id.layout_keypad_container)
    LinearLayout keypadContainer;
    @BindView(R.id.text_error)
    TextView textError;
    @BindView(R.id.card_digit_1)
    MaterialCardView cardDigit1;
    @BindView(R.id.card_digit_2)
    MaterialCardView cardDigit2;
    @BindView(R.id.card_digit_3)
    MaterialCardView cardDigit3;
    @BindView(R.id.card_digit_4)
    MaterialCardView cardDigit4;
    @BindView(R.id.button_digit_0)
    MaterialButton buttonDigit0;
    @BindView(R.id.button_digit_1)
    MaterialButton buttonDigit1;
    @BindView(R.id.button_digit_2)
    MaterialButton buttonDigit2;
    @BindView(R.id.button_digit_3)
    MaterialButton buttonDigit3;
    @BindView(R.id.button_digit_4)
    MaterialButton buttonDigit4;
    @BindView(R.id.button_digit_5)
    MaterialButton buttonDigit5;
    @BindView(R.id.button_digit_6)
    MaterialButton buttonDigit6;
    @BindView(R.id.button_digit_7)
    MaterialButton buttonDigit7;
    @BindView(R.id.button_digit_8)
    MaterialButton buttonDigit8;
    @BindView(R.id.button_digit_9)
    MaterialButton buttonDigit9;
    @BindView(R.id.button_backspace)
    MaterialButton buttonBackspace;
    @BindView(R.id.button_move_end)
    MaterialButton buttonMoveEnd;

    /**
     * Shared by the styling methods; onResume re-applies its colours, so changes made while paused
     * show on return.
     */
    public AppearanceSettings appearanceSettings;
    public PasscodeState passcodeState;
    public MaterialCardView[] digitCards;
    public MaterialButton[] digitButtons;
    /**
     * When false, the Up button is hidden and back presses are consumed by a callback.
     */
    public boolean allowClose = true;
    /**
     * True from the fourth digit until pause, save or destroy; every keypad handler returns at
     * once while it is set, so no edits land while a check is pending.
     */
    public boolean inputLocked = false;
    public BiometricPrompt biometricPrompt;
    /**
     * String resource shown under the keypad, or DEFAULT_VALUE for none; saved across recreation.
     */
    public int errorResId = DEFAULT_VALUE;
    /**
     * Once true, authenticateWithBiometric will not prompt again; it is saved, so a rotation does
     * not show a second prompt.
     */
    public boolean biometricRequested = false;

    /**
     * Two runnables told apart by their second argument: this one is posted 120 ms after the
     * fourth digit, and the other is posted for the moment the lockout deadline passes.
     */
    public final PasscodeRunnable checkPasscodeTask = new PasscodeRunnable(this, 0);
    public final PasscodeRunnable lockoutExpiryTask = new PasscodeRunnable(this, 1);

    public static Intent createIntent(Context context, int mode, boolean allowClose) {
        Intent intent = new Intent(context, PasscodeActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_ALLOW_CLOSE, allowClose);
        return intent;
    }

    /**
     * A deadline of 0 means no lockout to isLockedOut and scheduleLockoutExpiry, and the
     * failed-attempt count starts again from 0.
     */
    public static void clearLockout() {
        PreferenceStore pref = PreferenceStore.INSTANCE;
        pref.setInt(PreferenceKey.PASSCODE_UNLOCK_FAILED_ATTEMPTS, 0);
        pref.setLong(PreferenceKey.PASSCODE_UNLOCK_LOCKED_UNTIL, 0L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge to edge: the window does not fit the system bars; applyToolbarInsets pads for them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        this.setContentView(R.layout.activity_passcode);
        ButterKnife.bind(this);

        this.appearanceSettings = AppearanceSettings.getInstance();
        // A missing extra allows closing, so only callers that pass false get a screen that cannot
        // be left.
        allowClose = getIntent().getBooleanExtra(EXTRA_ALLOW_CLOSE, true);
        this.digitCards = new MaterialCardView[]{cardDigit1, cardDigit2, cardDigit3, cardDigit4};
        this.digitButtons = new MaterialButton[]{
                buttonDigit0, buttonDigit1, buttonDigit2, buttonDigit3, buttonDigit4,
                buttonDigit5, buttonDigit6, buttonDigit7, buttonDigit8, buttonDigit9
        };

        // Edge to edge: the window does not fit the system bars; applyToolbarInsets pads for them.
        EditorLayoutUtils.applyToolbarInsets(this, toolbar, findViewById(R.id.passcode_scroll), null, appearanceSettings, null);
        this.setSupportActionBar(toolbar);
        ActionBar actionbar = this.getSupportActionBar();
        if (null != actionbar) {
            actionbar.setDisplayHomeAsUpEnabled(allowClose);
            actionbar.show();
        }
        if (!allowClose) {
            // An enabled callback takes back presses in place of the default finish, so the screen
            // cannot be dismissed without a result.
            this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true, 0));
        }

        int intExtra = getIntent().getIntExtra(EXTRA_MODE, 2);
        // Only 1, 2 or 3 is kept; a missing extra or a value such as 0 or 7 becomes 2.
        int mode = (intExtra == 1 || intExtra == 2 || intExtra == 3) ? intExtra : 2;
        String storedPasscode = PreferenceStore.INSTANCE.getString(PreferenceKey.PASSCODE);
        // A missing passcode is treated as empty, so the check below needs no null test.
        if (null == storedPasscode) {
            storedPasscode = "";
        }
        // Unlock mode has nothing to check when the lock is disabled or no passcode is stored, so
        // it finishes at once with OK; passcodeState is still null here, so finishWithResult falls
        // back to the intent's mode.
        if ((mode == 1)
                && (!PreferenceStore.INSTANCE.getBoolean(PreferenceKey.PASSCODE_LOCK_ENABLED)
                || storedPasscode.isEmpty())) {
            finishWithResult();
            return;
        }

        this.passcodeState = new PasscodeState(mode, storedPasscode);
        if (savedInstanceState != null) {
            int savedStage = savedInstanceState.getInt(SAVED_STATE_STAGE, passcodeState.stage);
            String savedInput = savedInstanceState.getString(SAVED_STATE_INPUT, "");
            int savedCursor = savedInstanceState.getInt(SAVED_STATE_CURSOR, 0);
            // The restored stage must fit the mode: mode 1 is always stage 1, mode 2 keeps 4 or
            // else 2, and mode 3 keeps 3 or 5 or else 3; for example, mode 3 with a saved stage of
            // 2 restarts at 3.
            passcodeState.stage = passcodeState.mode == 1 ? 1
                    : (passcodeState.mode != 3) ? ((savedStage == 4) ? 4 : 2)
                    : (savedStage == 3 || savedStage == 5) ? savedStage : 3;
            StringBuilder input = passcodeState.input;
            input.setLength(0);
            if (savedInput != null) {
                // Keeps at most four ASCII digits and drops anything else, so a saved "1a2345"
                // restores as "1234".
                for (int i = 0; i < savedInput.length() && input.length() < 4; i++) {
                    char ch = savedInput.charAt(i);
                    if (ch >= '0' && ch <= '9') {
                        input.append(ch);
                    }
                }
            }
            // Clamps the cursor to 0..length; a saved cursor of 9 with input "12" becomes 2.
            passcodeState.cursor = Math.max(0, Math.min(savedCursor, input.length()));
            String savedPending = null;
            int stage = passcodeState.stage;
            // A pending passcode matters only in the confirm stages 4 and 5, and it is accepted
            // only as exactly four ASCII digits.
            if (stage == 4 || stage == 5) {
                String pending = savedInstanceState.getString(SAVED_STATE_PENDING_PASSCODE, null);
                if (pending != null && pending.length() == 4) {
                    boolean valid = true;
                    for (int i = 0; i < pending.length(); i++) {
                        char ch = pending.charAt(i);
                        if (ch < '0' || ch > '9') {
                            valid = false;
                            break;
                        }
                    }
                    if (valid) {
                        savedPending = pending;
                    }
                }
            }
            passcodeState.pendingPasscode = savedPending;
            // A confirm stage without a valid pending passcode has nothing to compare with, so it
            // falls back to its first-entry stage: 4 goes to 2 and 5 goes to 3.
            if (passcodeState.pendingPasscode == null) {
                if (passcodeState.stage == 4) {
                    passcodeState.stage = 2;
                } else if (passcodeState.stage == 5) {
                    passcodeState.stage = 3;
                }
            }
            this.errorResId = savedInstanceState.getInt(SAVED_STATE_ERROR_RES_ID, DEFAULT_VALUE);
            this.biometricRequested = savedInstanceState.getBoolean(SAVED_STATE_BIOMETRIC_REQUESTED, false);
        }

        // Any RuntimeException from construction leaves the prompt null; authenticateWithBiometric
        // tries to build it again later.
        try {
            this.biometricPrompt = new BiometricPrompt(this,
                    ContextCompat.getMainExecutor(this),
                    new BiometricCallback(this)
            );
        } catch (RuntimeException ignored) {
            this.biometricPrompt = null;
        }

        long lockedUntil = PreferenceStore.INSTANCE.getLong(PreferenceKey.PASSCODE_UNLOCK_LOCKED_UNTIL);
        // An expired deadline is cleared together with the failed-attempt count, so an old lockout
        // does not linger in preferences.
        if (lockedUntil > 0L && lockedUntil <= System.currentTimeMillis()) {
            clearLockout();
        }
        // The expiry is scheduled before the texts are drawn; both read the deadline that was just
        // cleaned up.
        scheduleLockoutExpiry();
        updateStageTexts();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EditorLayoutUtils.applyStatusBarStyle(this, toolbar, appearanceSettings);
        long lockedUntil = PreferenceStore.INSTANCE.getLong(PreferenceKey.PASSCODE_UNLOCK_LOCKED_UNTIL);
        // The deadline may have passed while the screen was paused, so it is checked again before
        // the keypad is redrawn.
        if (lockedUntil > 0L && lockedUntil <= System.currentTimeMillis()) {
            clearLockout();
        }
        toolbar.setBackgroundColor(appearanceSettings.actionbarBackgroundColor);
        toolbar.setTitleTextColor(appearanceSettings.actionbarTextColor);
        toolbar.setSubtitleTextColor(appearanceSettings.actionbarTextColor);
        MenuTinter.tintToolbar(toolbar, appearanceSettings.actionbarTextColor);
        applyButtonStyles();
        scheduleLockoutExpiry();
        updateStageTexts();
        // Prompts at most once per biometricRequested, so returning from the prompt itself does
        // not prompt again.
        authenticateWithBiometric();
        // onPause and onSaveInstanceState cancel a pending check; if four digits are still
        // entered, this posts it again so a full input is not left unchecked.
        if ((passcodeState != null) && (passcodeState.input.length() == 4) && !inputLocked && !isLockedOut() && !inputLocked) {
            inputLocked = true;
            keypadContainer.postDelayed(checkPasscodeTask, 120L);
        }
    }

    @Override
    public final void onPause() {
        if (this.keypadContainer != null) {
            // Cancelling the pending check and clearing the lock lets onResume post it again
            // without two copies queued.
            this.keypadContainer.removeCallbacks(checkPasscodeTask);
        }
        inputLocked = false;
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (this.keypadContainer != null) {
            this.keypadContainer.removeCallbacks(checkPasscodeTask);
            this.keypadContainer.removeCallbacks(lockoutExpiryTask);
        }
        if (this.biometricPrompt != null) {
            // The prompt is cancelled only when the destroy is not part of a configuration change
            // such as a rotation.
            if (!isChangingConfigurations()) {
                this.biometricPrompt.cancelAuthentication();
            }
            this.biometricPrompt = null;
        }
        inputLocked = false;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Cancels the pending check like onPause; a restored four-digit input gets its check again
        // in onResume.
        if (this.keypadContainer != null) {
            this.keypadContainer.removeCallbacks(checkPasscodeTask);
        }
        inputLocked = false;
        // Stored before the null return below, so the flag is kept even when no passcode state
        // exists.
        outState.putBoolean(SAVED_STATE_BIOMETRIC_REQUESTED, biometricRequested);
        super.onSaveInstanceState(outState);
        if (passcodeState == null) {
            return;
        }
        outState.putInt(SAVED_STATE_STAGE, passcodeState.stage);
        outState.putString(SAVED_STATE_INPUT, passcodeState.input.toString());
        outState.putInt(SAVED_STATE_CURSOR, passcodeState.cursor);
        // May be null; onCreate then moves a confirm stage back to its first-entry stage.
        outState.putString(SAVED_STATE_PENDING_PASSCODE, passcodeState.pendingPasscode);
        outState.putInt(SAVED_STATE_ERROR_RES_ID, errorResId);
    }

    /**
     * Maps the mode to the toolbar title (1 unlock, 3 change, else create) and the stage to the
     * heading and message, then redraws the keypad and error; it needs passcodeState to be set.
     */
    public final void updateStageTexts() {
        ActionBar actionbar = this.getSupportActionBar();
        if (null != actionbar) {
            actionbar.setTitle(
                    this.passcodeState.mode == 1 ? R.string.passcode_toolbar_title_unlock
                    : (this.passcodeState.mode == 3) ? R.string.passcode_toolbar_title_change
                            : R.string.passcode_toolbar_title_create);
        }
        // Stage 1 is unlock, 3 enter new, 4 confirm create and 5 confirm new; any other stage, 2
        // included, shows the create texts.
        textStageTitle.setText(this.passcodeState.stage == 1
                ? R.string.passcode_stage_title_unlock
                : (this.passcodeState.stage == 3) ? R.string.passcode_stage_title_enter_new
                : (this.passcodeState.stage == 4) ? R.string.passcode_stage_title_confirm_create
                        : (this.passcodeState.stage == 5) ? R.string.passcode_stage_title_confirm_new : R.string.passcode_stage_title_create);
        textStageMessage.setText(this.passcodeState.stage == 1
                ? R.string.passcode_stage_message_unlock
                : (this.passcodeState.stage == 3) ? R.string.passcode_stage_message_enter_new
                : (this.passcodeState.stage == 4) ? R.string.passcode_stage_message_confirm_create
                        : (this.passcodeState.stage == 5) ? R.string.passcode_stage_message_confirm_new : R.string.passcode_stage_message_create);
        updateKeypadState();
        updateErrorMessage();
    }

    public final void applyButtonStyles() {
        for (MaterialButton button : this.digitButtons) {
            applyButtonColors(button, this.appearanceSettings.primaryButtonBackgroundColor, this.appearanceSettings.buttonTextColor, this.appearanceSettings.buttonBorderColor);
        }
        applyButtonColors(this.buttonBackspace, this.appearanceSettings.primaryButtonBackgroundColor, this.appearanceSettings.buttonTextColor, this.appearanceSettings.buttonBorderColor);
        applyButtonColors(this.buttonMoveEnd, this.appearanceSettings.primaryButtonBackgroundColor, this.appearanceSettings.buttonTextColor, this.appearanceSettings.buttonBorderColor);
    }

    /**
     * i is the background tint, i2 colours both the text and the icon, and i3 is the stroke.
     */
    public static void applyButtonColors(MaterialButton button, int i, int i2, int i3) {
        button.setBackgroundTintList(ColorStateList.valueOf(i));
        button.setTextColor(i2);
        button.setStrokeColor(ColorStateList.valueOf(i3));
        button.setIconTint(ColorStateList.valueOf(i2));
    }

    public final void updateErrorMessage() {
        // An active lockout takes priority over any stored error message.
        if (isLockedOut()) {
            this.textError.setVisibility(View.VISIBLE);
            this.textError.setText(R.string.passcode_error_lockout);
        } else if (this.errorResId != DEFAULT_VALUE) {
            this.textError.setVisibility(View.VISIBLE);
            this.textError.setText(this.errorResId);
        } else {
            this.textError.setVisibility(View.GONE);
            this.textError.setText((CharSequence) null);
        }
    }

    /**
     * Cards with an index below the input length are filled. The card picked by isCursorActiveOn
     * gets a 2 dp stroke in the toolbar colour, and the others get 1 dp in the border colour. For
     * input "12" with cursor 1, cards 0 and 1 are filled and both backspace and move-end are
     * enabled.
     */
    public final void updateKeypadState() {
        applyButtonStyles();
        String shown = this.passcodeState.input.toString();
        int enterColor = this.appearanceSettings.actionbarBackgroundColor;
        int normalColor = this.appearanceSettings.buttonBorderColor;
        int filledColor = this.appearanceSettings.primaryButtonBackgroundColor;
        int surfaceColor = getSurfaceBaseColor();
        // Empty cards must contrast with the background: a light surface is blended 14% toward the
        // border colour, and a dark one 10% toward white.
        int emptyColor = !isDarkColor(surfaceColor)
                ? ColorUtils.blendARGB(surfaceColor, normalColor, 0.14f)
                : ColorUtils.blendARGB(surfaceColor, Color.WHITE, 0.1f);

        int strokeWiderPx = DisplayUtils2.dpToPx(this, 2.0f);
        int defaultStrokePx = DisplayUtils2.dpToPx(this, 1.0f);
        boolean locked = isLockedOut();
        boolean interactive = !locked;
        for (int i = 0; i < this.digitCards.length; i++) {
            boolean filled = i < shown.length();
            boolean active = this.passcodeState.isCursorActiveOn(i);
            this.digitCards[i].setCardBackgroundColor(filled ? filledColor : emptyColor);
            this.digitCards[i].setStrokeColor(active ? enterColor : normalColor);
            this.digitCards[i].setStrokeWidth(active ? strokeWiderPx : defaultStrokePx);
            this.digitCards[i].setEnabled(interactive);
            this.digitCards[i].setClickable(interactive);
        }

        for (MaterialButton button : this.digitButtons) {
            applyButtonState(button, interactive);
        }
        // Backspace needs a character before the cursor, and move-end needs the cursor to be short
        // of the end; both are off during a lockout.
        applyButtonState(this.buttonBackspace, !locked && (this.passcodeState.cursor > 0));
        applyButtonState(this.buttonMoveEnd, !locked && (this.passcodeState.cursor != this.passcodeState.input.length()));
    }

    public final void scheduleLockoutExpiry() {
        if (this.keypadContainer != null) {
            // Removing the earlier post first keeps repeated calls from onCreate and onResume from
            // queuing the task twice.
            this.keypadContainer.removeCallbacks(this.lockoutExpiryTask);
            long lockedUntil = PreferenceStore.INSTANCE.getLong(PreferenceKey.PASSCODE_UNLOCK_LOCKED_UNTIL);
            // A deadline 30000 ms ahead posts the task after 30 s; a deadline of 0 or one already
            // passed posts nothing.
            long delay = lockedUntil <= 0L ? 0L : Math.max(0L, lockedUntil - System.currentTimeMillis());
            if (delay > 0L) {
                this.keypadContainer.postDelayed(this.lockoutExpiryTask, delay);
            }
        }
    }

    /**
     * Uses the theme's colorBackground, resolving it through the resource id when it is a
     * reference and taking the raw data otherwise; if the attribute is missing, gray_800 or white
     * is used depending on the dark-theme flag.
     */
    private int getSurfaceBaseColor() {
        int defaultColor = ContextCompat.getColor(this, KeyManagerBase.isDarkTheme() ? R.color.gray_800 : R.color.white);
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true)) {
            return typedValue.resourceId != DEFAULT_VALUE ? ContextCompat.getColor(this, typedValue.resourceId) : typedValue.data;
        }
        return defaultColor;
    }

    /**
     * Weighs the gamma-encoded channels with luminance weights 0.2126/0.7152/0.0722. Pure blue
     * scores 0.0722 and counts as dark; mid grey 128 scores about 0.502 and counts as light.
     */
    private static boolean isDarkColor(int i) {
        double red = Color.red(i) / 255.0;
        double green = Color.green(i) / 255.0;
        double blue = Color.blue(i) / 255.0;
        return (0.2126 * red) + (0.7152 * green) + (0.0722 * blue) < 0.5;
    }

    /**
     * Only unlock mode can be locked out; the deadline is read from preferences on every call, so
     * it always reflects the current clock.
     */
    public final boolean isLockedOut() {
        if (this.passcodeState == null || this.passcodeState.mode != 1) {
            return false;
        }
        long lockedUntil = PreferenceStore.INSTANCE.getLong(PreferenceKey.PASSCODE_UNLOCK_LOCKED_UNTIL);
        long remaining = lockedUntil <= 0L ? 0L : Math.max(0L, lockedUntil - System.currentTimeMillis());
        return remaining > 0L;
    }

    @OnClick({R.id.card_digit_1, R.id.card_digit_2, R.id.card_digit_3, R.id.card_digit_4})
    public void onDigitCardClick(View view) {
        if (inputLocked) {
            return;
        }
        // During a lockout, taps only redraw, which shows the lockout message and the disabled
        // keypad.
        if (isLockedOut()) {
            updateStageTexts();
            return;
        }
        clearError();
        PasscodeState state = passcodeState;
        int targetCursor;
        switch (view.getId()) {
            case R.id.card_digit_1:
                targetCursor = 0;
                break;
            case R.id.card_digit_2:
                targetCursor = 1;
                break;
            case R.id.card_digit_3:
                targetCursor = 2;
                break;
            case R.id.card_digit_4:
                targetCursor = 3;
                break;
            default:
                ErrorReporter3.report("Unknown digit card id: " + view.getId());
                return;
        }
        // Cards only move the cursor within the entered digits: tapping the fourth card with input
        // "1" puts the cursor at 1.
        state.cursor = Math.max(0, Math.min(targetCursor, state.input.length()));
        updateKeypadState();
    }

    @OnClick({R.id.button_digit_0, R.id.button_digit_1, R.id.button_digit_2, R.id.button_digit_3,
            R.id.button_digit_4, R.id.button_digit_5, R.id.button_digit_6, R.id.button_digit_7,
            R.id.button_digit_8, R.id.button_digit_9})
    public void onDigitButtonClick(View view) {
        char digitChar;
        if (inputLocked) {
            return;
        }
        if (isLockedOut()) {
            updateStageTexts();
            return;
        }
        clearError();
        switch (view.getId()) {
            case R.id.button_digit_0:
                digitChar = '0';
                break;
            case R.id.button_digit_1:
                digitChar = '1';
                break;
            case R.id.button_digit_2:
                digitChar = '2';
                break;
            case R.id.button_digit_3:
                digitChar = '3';
                break;
            case R.id.button_digit_4:
                digitChar = '4';
                break;
            case R.id.button_digit_5:
                digitChar = '5';
                break;
            case R.id.button_digit_6:
                digitChar = '6';
                break;
            case R.id.button_digit_7:
                digitChar = '7';
                break;
            case R.id.button_digit_8:
                digitChar = '8';
                break;
            case R.id.button_digit_9:
                digitChar = '9';
                break;
            default:
                ErrorReporter3.report("Unknown digit button id: " + view.getId());
                return;
        }

        StringBuilder input = passcodeState.input;
        int length = input.length();
        int cursor = passcodeState.cursor;
        // Below four digits the digit is inserted at the cursor: "13" with cursor 1 plus '2' gives
        // "123" with cursor 2. At four digits it overwrites instead: "1234" with cursor 1 plus '9'
        // gives "1934" with cursor 2, and a cursor at the end ignores the press.
        if (length < 4) {
            input.insert(cursor, digitChar);
            passcodeState.cursor++;
        } else {
            if (cursor >= 4) {
                return;
            }
            input.setCharAt(cursor, digitChar);
            passcodeState.cursor = Math.min(passcodeState.cursor + 1, input.length());
        }
        updateKeypadState();
        // The fourth digit locks the keypad and posts checkPasscodeTask after 120 ms, so the
        // filled card is drawn before the check runs.
        if (passcodeState.input.length() == 4 && !inputLocked) {
            inputLocked = true;
            keypadContainer.postDelayed(checkPasscodeTask, 120L);
        }
    }

    @OnClick(R.id.button_backspace)
    public void onBackspaceClick() {
        if (inputLocked) return;
        if (isLockedOut()) { updateStageTexts(); return; }
        clearError();
        PasscodeState s = passcodeState;
        // Deletes the character before the cursor: "123" with cursor 2 becomes "13" with cursor 1;
        // at cursor 0 nothing changes.
        if (s.cursor <= 0 || s.input.length() == 0) return;
        s.input.deleteCharAt(s.cursor - 1);
        s.cursor--;
        updateKeypadState();
    }

    @OnClick(R.id.button_move_end)
    public void onMoveEndClick() {
        if (inputLocked) {
            return;
        }
        if (isLockedOut()) {
            updateStageTexts();
            return;
        }
        clearError();

        // Puts the cursor after the last entered digit, where the next digit is inserted rather
        // than overwriting one.
        this.passcodeState.cursor = this.passcodeState.input.length();
        updateKeypadState();
    }

    public final void clearError() {
        // Redraws only when an error was actually shown, so each keypad tap does not reset the
        // message view needlessly.
        if (errorResId != DEFAULT_VALUE) {
            errorResId = DEFAULT_VALUE;
            updateErrorMessage();
        }
    }

    public final void applyButtonState(MaterialButton button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button keeps full opacity and its text colour; only the stroke changes, to
        // the border colour at alpha 128 of 255.
        int disabledStrokeColor = ColorUtils.setAlphaComponent(appearanceSettings.buttonBorderColor, 128);
        button.setAlpha(1f);
        button.setTextColor(appearanceSettings.buttonTextColor);
        button.setStrokeColor(ColorStateList.valueOf(enabled ? appearanceSettings.buttonBorderColor : disabledStrokeColor));
        button.setIconTint(ColorStateList.valueOf(appearanceSettings.buttonTextColor));
    }

    public final void finishWithResult() {
        // Falls back to the intent extra because onCreate can finish before passcodeState is
        // created; the result is normalised to 1, 2 or 3 as in onCreate.
        int mode = (this.passcodeState != null)
                ? this.passcodeState.mode
                : getIntent().getIntExtra(EXTRA_MODE, 2);
        if ((mode != 1)
                && (mode != 2)
                && (mode != 3)) {
            mode = 2;
        }

        CalcNoteApplication applicationContext = CalcNoteApplication.getInstance();
        // Both branches set the same flags: the application is marked unlocked, the pending lock
        // is cleared and the background time is reset to 0.
        if (applicationContext != null) {
            if (mode == 1) {
                applicationContext.passcodeUnlocked = true;
                applicationContext.passcodeLockPending = false;
                applicationContext.lastBackgroundTime = DEFAULT_VALUE;
            } else {
                applicationContext.passcodeUnlocked = true;
                applicationContext.passcodeLockPending = false;
                applicationContext.lastBackgroundTime = DEFAULT_VALUE;
            }
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_RESULT_MODE, mode);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes without setting a result, so the caller receives the default
            // RESULT_CANCELED rather than OK.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void authenticateWithBiometric() {
        // Prompts only in unlock mode, once, outside a lockout, when the preference is on and the
        // device reports it can authenticate.
        if (passcodeState == null || passcodeState.mode != 1 || biometricRequested || isLockedOut()) return;
        if (!PreferenceStore.INSTANCE.getBoolean(PreferenceKey.BIOMETRIC_AUTHENTICATION_ENABLED)) return;
        if (BiometricManager.from(this).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) return;
        // The flag is set before trying, so a failed or thrown attempt is not repeated on the next
        // resume.
        biometricRequested = true;
        try {
            // Rebuilds a prompt that failed in onCreate or was cleared after an earlier exception.
            if (biometricPrompt == null) {
                biometricPrompt = new BiometricPrompt(this,
                        ContextCompat.getMainExecutor(this),
                        new BiometricCallback(this));
            }
            if (biometricPrompt != null) {
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.passcode_toolbar_title_unlock))
                        .setDescription(getString(R.string.passcode_stage_message_unlock))
                        .setNegativeButtonText(getString(android.R.string.cancel))
                        .setAllowedAuthenticators(255)
                        .build();
                biometricPrompt.authenticate(promptInfo);
            }
        } catch (RuntimeException ignored) {
            biometricPrompt = null;
        }
    }
}
