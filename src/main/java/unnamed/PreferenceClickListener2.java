/*
 * Handles clicks on settings entries, with the action code given at construction choosing what a
 * click does. Depending on the code it opens an in-app screen or dialog, restores purchases, opens
 * an outside page, shares text or counts taps toward a debug e-mail; any code outside 0 to 11
 * opens the app's store page. Every branch that hands off to another app sets the application's
 * externalLaunch flag before startActivity and clears it again, with a toast or custom toast, when
 * the launch throws. Cases 5 and 6 return false; every other branch returns true.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.FeedbackActivity;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;
import com.google.android.ump.UserMessagingPlatform;

import de.psdev.licensesdialog.LicensesDialogFragment;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.licenses.MozillaPublicLicense20;
import de.psdev.licensesdialog.licenses.SILOpenFontLicense11;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public final class PreferenceClickListener2 implements Preference.OnPreferenceClickListener {
    /**
     * Values 0 to 11 pick a case below; any other value falls to the default branch.
     */
    public final int action;
    /**
     * Source of the activity, child fragment manager, billing helper, tap counter and pending
     * runnable used by the branches.
     */
    public final PreferenceFragment fragment;

    public PreferenceClickListener2(PreferenceFragment fragment, int action) {
        this.action = action; this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference p1) {
        PreferenceFragment preferenceFragment = fragment;
        // The default label comes first, but Java still matches the numbered cases before falling
        // back to it.
        switch (action) {
            default:
                // Recorded before the launch, so it stays true even when no app can open the store
                // URI.
                PreferenceStore.INSTANCE.setBoolean(PreferenceKey.IS_WROTE_REVIEW, true);

                // Store details URI built from the hosting activity's package name.
                Uri uri = Uri.parse("market://details?id=" +
                    preferenceFragment.getActivity().getPackageName());

                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);

                try {
                    // Set before startActivity so it already holds while the other app opens; the
                    // catch clears it because nothing was started.
                    CalcNoteApplication.getInstance().externalLaunch = true;
                    preferenceFragment.startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CalcNoteApplication.getInstance().externalLaunch = false;

                    ToastUtils.showToast(
                        preferenceFragment.getActivity(), R.string.toast_cannot_handle_intent);
                }
                return true;
            // Shares a fixed text from resources through ACTION_SEND with the plain text type,
            // launched directly without a chooser.
            case 11:
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                intent1.putExtra(
                    Intent.EXTRA_TEXT, ResourceStrings.getString(R.string.preference_message_share_app));

                try {
                    CalcNoteApplication.getInstance().externalLaunch = true;
                    preferenceFragment.startActivity(intent1);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CalcNoteApplication.getInstance().externalLaunch = false;

                    ToastUtils.showToast(
                        preferenceFragment.getActivity(), R.string.toast_cannot_handle_intent);
                }
                return true;
            // Opens the privacy policy address stored in resources in whatever app handles
            // ACTION_VIEW for it.
            case 10:

                Uri uri1 = Uri.parse(ResourceStrings.getString(R.string.privacy_policy_url));
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri1);

                try {
                    CalcNoteApplication.getInstance().externalLaunch = true;
                    preferenceFragment.startActivity(intent2);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CalcNoteApplication.getInstance().externalLaunch = false;

                    ToastUtils.showToast(
                        preferenceFragment.getActivity(), R.string.toast_cannot_handle_intent);
                }
                return true;
            // Same launch pattern for the help address from resources.
            case 9:

                Uri uri3 = Uri.parse(ResourceStrings.getString(R.string.help_url));
                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);

                try {
                    CalcNoteApplication.getInstance().externalLaunch = true;
                    preferenceFragment.startActivity(intent3);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CalcNoteApplication.getInstance().externalLaunch = false;

                    ToastUtils.showToast(
                        preferenceFragment.getActivity(), R.string.toast_cannot_handle_intent);
                }
                return true;
            // Same launch pattern, with a fixed address in code instead of a resource.
            case 8:

                Uri uri2 = Uri.parse("https://www.youtube.com/@app-channel/videos");
                Intent intent4 = new Intent(Intent.ACTION_VIEW, uri2);

                try {
                    CalcNoteApplication.getInstance().externalLaunch = true;
                    preferenceFragment.startActivity(intent4);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CalcNoteApplication.getInstance().externalLaunch = false;

                    ToastUtils.showToast(
                        preferenceFragment.getActivity(), R.string.toast_cannot_handle_intent);
                }
                return true;
            // Collects one notice per bundled library and shows them in a license dialog; nothing
            // here depends on earlier clicks, so the list is rebuilt on every tap.
            case 7:
                Notices notices = new Notices();
                notices.addNotice(new Notice("gson", "https://github.com/google/gson", "Copyright 2008 Google Inc", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("butterknife", "http://jakewharton.github.io/butterknife/",
                        "Copyright 2013 Jake Wharton", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("RxJava", "https://github.com/ReactiveX/RxJava",
                        "Copyright (c) 2016-present, RxJava Contributors.", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("RxAndroid", "https://github.com/ReactiveX/RxAndroid",
                        "Copyright 2015 The RxAndroid authors", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("AutoDispose", "https://github.com/uber/AutoDispose",
                        "Copyright (C) 2017 Uber Technologies", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("android-beans", "https://github.com/mini2Dx/android-beans", "", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("Spotlight", "https://github.com/TakuSemba/Spotlight", "Copyright 2017 Taku Semba.",
                        new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("Android Material Stepper",
                        "https://github.com/stepstone-tech/android-material-stepper",
                        "Copyright 2016 StepStone Services", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("BetterSpinner", "https://github.com/Lesilva/BetterSpinner", "Copyright 2015 Wei Wang",
                        new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("aws-sdk-android", "https://github.com/aws/aws-sdk-android", "", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("okhttp", "https://github.com/square/okhttp", "", new ApacheSoftwareLicense20()));
                CalcNoteApplication instance = CalcNoteApplication.instance;
                notices.addNotice(new Notice("picasso", "https://github.com/square/picasso", "Copyright 2013 Square, Inc.",
                        new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("Apache Commons Compress", "https://commons.apache.org/proper/commons-compress/",
                        "Copyright (c) 2018 The Apache Software Foundation", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("dualcache", "https://github.com/vincentbrison/dualcache",
                        "Copyright 2016 Vincent Brison", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("Rhino", "https://github.com/mozilla/rhino", "", new MozillaPublicLicense20()));
                notices.addNotice(new Notice("java-diff-utils", "https://code.google.com/archive/p/java-diff-utils/", "", new ApacheSoftwareLicense20()));
                notices.addNotice(new Notice("Material Design Icons", "https://github.com/Templarian/MaterialDesign", "", new SILOpenFontLicense11()));
                notices.addNotice(new Notice("Moment.js", "https://github.com/moment/moment/", "", new MITLicense()));
                notices.addNotice(new Notice("Underscore.js", "https://github.com/jashkenas/underscore", "", new MITLicense()));
                // Style text comes from the hosting activity's resources and is passed as the
                // notice style argument.
                String noticeStyle = preferenceFragment.getActivity().getString(R.string.notices_default_style);
                LicensesDialogFragment noticesFragment = new LicensesDialogFragment();
                // The dialog is configured only through these arguments: notices, style text, no
                // full license text, the app's own license included, theme and divider left at 0,
                // and AppCompat off.
                Bundle bundle = new Bundle();
                bundle.putParcelable("ARGUMENT_NOTICES", notices);
                bundle.putBoolean("ARGUMENT_FULL_LICENSE_TEXT", false);
                bundle.putBoolean("ARGUMENT_INCLUDE_OWN_LICENSE", true);
                bundle.putString("ARGUMENT_NOTICE_STYLE", noticeStyle);
                bundle.putInt("ARGUMENT_THEME_XML_ID", 0);
                bundle.putInt("ARGUMENT_DIVIDER_COLOR", 0);
                bundle.putBoolean("ARGUMENT_USE_APPCOMPAT", false);
                noticesFragment.setArguments(bundle);
                // Shown through the child fragment manager, so it belongs to this settings
                // fragment rather than to the activity.
                noticesFragment.show(preferenceFragment.getChildFragmentManager(), null);
                return true;
            case 6:
                // Repeated taps in quick succession send the debug information by e-mail.
                TaskDispatchRunnable tapRunnable = preferenceFragment.dialog;
                if (tapRunnable != null) {
                    PreferenceFragment.handler.removeCallbacks(tapRunnable);
                }
                // Starting from 0, taps one to nine raise the counter to 9; the tenth tap sends
                // the report, the counter drops to 0, and the increment below makes it 1.
                if (preferenceFragment.clickCount >= 9) {
                    try {
                        // The report is built from the hosting activity before the intent, so a
                        // failure there skips the launch and lands in the catch.
                        String deviceInfo =
                            DeviceInfoUtils.buildDeviceReport(preferenceFragment.getActivity());
                        Intent intent6 = new Intent();
                        intent6.setAction(Intent.ACTION_SENDTO);
                        // A bare mailto URI with ACTION_SENDTO limits handlers to e-mail apps;
                        // recipient, subject and report go in extras.
                        intent6.setData(Uri.parse(
                                "mailto:"));
                        intent6.putExtra(
                            Intent.EXTRA_EMAIL,
                            new String[] {"developer@mail.example"});
                        intent6.putExtra(
                            Intent.EXTRA_SUBJECT
                                , "[CalcNote] Debug Info");
                        intent6.putExtra(Intent.EXTRA_TEXT, deviceInfo);
                        CalcNoteApplication.getInstance().externalLaunch = true;
                        // Opened through a chooser; the catch takes any exception, including one
                        // from building the device report, records it as non-fatal and shows a
                        // custom alert toast.
                        preferenceFragment.startActivity(Intent.createChooser(intent6, null));
                    } catch (Exception pref_force_close) {
                        CalcNoteApplication.getInstance().externalLaunch = false;
                        CompatUtils.recordNonFatal(pref_force_close);
                        FragmentActivity preferenceActivity = preferenceFragment.getActivity();
                        ToastUtils.showCustomToast(
                            preferenceActivity,
                            "Cannot get the debug information",
                            ContextCompat.getDrawable(preferenceActivity, R.drawable.ic_vector_alert_circle_outline_white_24dp),
                            ToastUtils.gravity,
                            0);
                    }
                    // Reset inside the check, so it happens whether or not sending worked.
                    preferenceFragment.clickCount = 0;
                }
                preferenceFragment.clickCount++;
                // Stores the new runnable on the fragment so the next tap can cancel it, then
                // posts it to run after 1000 ms.
                TaskDispatchRunnable resetRunnable = preferenceFragment.dialog = new TaskDispatchRunnable(this, 8);
                PreferenceFragment.handler.postDelayed(resetRunnable, 1000L);

                // Reports the click as not handled to the preference framework.
                return false;
            case 5:
                FragmentActivity activity = preferenceFragment.getActivity();
                // Shows the consent form for this activity; on dismissal the consent is read
                // again and the entries follow it.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
                    // The formError argument is ignored; consent is recomputed and visibility
                    // refreshed whether or not the form failed.
                    ConsentAdManager.getInstance().computeConsent();
                    preferenceFragment.refreshVisibility();
                });
                // Returns false, as the tap branch does.
                return false;
            case 4:
                // Shows a warning message with a positive button built from this listener and code
                // 11, and a close button built with code 19.
                AlertDialog.Builder builder = new AlertDialog.Builder(preferenceFragment.getActivity());
                builder.setMessage(R.string.gdpr_long_warning_message);
                builder.setPositiveButton(R.string.button_give_gdpr_consent, new DialogClickListener(this, 11));
                builder.setNegativeButton(R.string.button_close, new DialogCancelListener(19));
                // The click returns true as soon as the dialog is shown, before either button is
                // pressed.
                builder.create().show();
                return true;
            case 3:
                FragmentManager fragmentManager = preferenceFragment.getChildFragmentManager();
                // Any exception while showing the dialog is swallowed, and the click still counts
                // as handled.
                try {
                    // Tagged so the dialog can be found by name in the child fragment manager.
                    FragmentDialogs.showDialog(fragmentManager, new AboutMonetizationDialog(), "AboutMonetizationDialog");
                } catch (Exception ignore) {
                }
                return true;
            case 2:

                // Same launch pattern for the subscription address from resources.
                Uri uri4 = Uri.parse(ResourceStrings.getString(R.string.subscription_url));
                Intent intent5 = new Intent(Intent.ACTION_VIEW, uri4);

                try {
                    CalcNoteApplication.getInstance().externalLaunch = true;
                    preferenceFragment.startActivity(intent5);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CalcNoteApplication.getInstance().externalLaunch = false;

                    ToastUtils.showToast(
                        preferenceFragment.getActivity(), R.string.toast_cannot_handle_intent);
                }
                return true;
            case 1:
                // Delegates to the fragment's billing helper and returns at once.
                preferenceFragment.billingHelper.restorePurchases();
                return true;
            case 0:
                // An explicit intent to an in-app screen, so there is no externalLaunch flag and
                // no catch.
                preferenceFragment.startActivity(new Intent(preferenceFragment.getContext(), FeedbackActivity.class));
                return true;
        }
    }
}
