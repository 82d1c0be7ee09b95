/*
 * Builds the top-level settings screen. It loads the root XML, gates the section and consent
 * entries through refreshVisibility, writes the build version summary, and attaches click
 * listeners to the about, help, sharing and purchase entries. onCreatePreferences registers the
 * fragment in AdFeature.listeners through a weak reference. Later purchase changes then reach
 * onPurchaseStateChanged, which hides the upgrade and ad entries for premium users and runs
 * refreshVisibility again. onCreate creates billingHelper with this fragment as the
 * BillingCallback, and onError shows non-empty messages as a short toast.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.Preference;

import com.aldelio.notecal.R;

import java.lang.ref.WeakReference;

import unnamed.AdFeature;
import unnamed.BillingCallback;
import unnamed.ConsentAdManager;
import unnamed.DeviceInfoUtils;
import unnamed.NoOpConsumer;
import unnamed.PreferenceClickListener2;
import unnamed.PreferenceClickListener3;
import unnamed.PreferenceKey;
import unnamed.ResourceStrings;
import unnamed.TaggedDelegate;
import unnamed.TaskDispatchRunnable;
import unnamed.ToastUtils;
import unnamed.VersionClickListener;

public class PreferenceFragment extends PreferenceBaseFragment implements BillingCallback {
	public static final String TAG = PreferenceFragment.class.getName() + ".TAG";
	/**
	 * One Handler is shared by all instances and created when the class loads. The no-argument
	 * constructor binds it to the Looper of the loading thread, so that thread must have one.
	 */
	public static final Handler handler = new Handler();
	public TaskDispatchRunnable dialog = null;

	public static final String[] preferenceKeys = new String[] {};

	/**
	 * Assigned in onCreate from AdFeature.createBillingHelper, and null before that.
	 */
	public TaggedDelegate billingHelper;
	public int clickCount = 0;

	@Override
	public final String[] getPreferenceKeys() {
		return preferenceKeys;
	}

	@Override
	public final boolean handlePreference(Preference preference, PreferenceKey preferenceKey) {
		return false;
	}

	public final void refreshVisibility() {
        // Consent rules apply only when consent is required and the user is not pro. Otherwise
        // only the two consent entries are hidden, and the sections' enabled state is left as it
        // was.
        if(ConsentAdManager.getInstance().isConsentRequired() && !AdFeature.INSTANCE.isPro()) {
            // The nine section entries switched together by the consent answer. Both loops below
            // run to a fixed 9, so this array and that count must change together.
            int[] preferenceKeys = {
                    R.string.preference_key_ui_settings,
                    R.string.preference_key_computation_settings,
                    R.string.preference_key_editor_settings,
                    R.string.preference_key_keyboard_settings,
                    R.string.preference_key_appearance_settings,
                    R.string.preference_key_custom_extension,
                    R.string.preference_key_floating_widget,
                    R.string.preference_key_imexport_settings,
                    R.string.preference_key_backup_restore_files
            };
            // Denied consent disables every section entry that is found. Any other answer enables
            // them, which undoes an earlier denial when this method runs again.
            if (ConsentAdManager.getInstance().isConsentDenied()) {
                for (int i = 0; i < 9; i++) {
                    if (this.findPreference(ResourceStrings.getString(preferenceKeys[i])) != null) {
                        this.findPreference(ResourceStrings.getString(preferenceKeys[i])).setEnabled(false);
                    }
                }
            } else {
                for (int i = 0; i < 9; i++) {
                    if (this.findPreference(ResourceStrings.getString(preferenceKeys[i])) != null) {
                        this.findPreference(ResourceStrings.getString(preferenceKeys[i])).setEnabled(true);
                    }
                }
            }
            if (this.findPreference(ResourceStrings.getString(R.string.preference_key_gdpr_limitation)) != null) {
                // The cast requires the XML to declare this entry as the app's own Preference
                // subclass, which carries the customTypeface and color fields set below.
                com.aldelio.notecal.ui.preference.Preference pref = (com.aldelio.notecal.ui.preference.Preference) this.findPreference(ResourceStrings.getString(R.string.preference_key_gdpr_limitation));
                // On denial the limitation notice is shown in bold red and made clickable with
                // listener index 4. Otherwise it is hidden.
                if (ConsentAdManager.getInstance().isConsentDenied()) {
                    this.findPreference(ResourceStrings.getString(R.string.preference_key_gdpr_limitation)).setVisible(true);
                    pref.customTypeface = Typeface.DEFAULT_BOLD;
                    pref.titleColor = Color.RED;
                    pref.summaryColor = Color.RED;
                    pref.setVisible(true);
                    pref.setOnPreferenceClickListener(new PreferenceClickListener2(this, 4));
                } else {
                    pref.setVisible(false);
                }
            }
            if (this.findPreference(ResourceStrings.getString(R.string.preference_key_manage_gdpr_consent)) != null) {
                Preference preference = (com.aldelio.notecal.ui.preference.Preference) this.findPreference(ResourceStrings.getString(R.string.preference_key_manage_gdpr_consent));
                // The icon follows the current consent, and the entry gets listener index 5 either
                // way. This branch leaves its visibility untouched.
                if (ConsentAdManager.getInstance().hasConsent()) {
                    preference.setIcon(R.drawable.ic_vector_advertisements_daynight_36dp);
                } else {
                    preference.setIcon(R.drawable.ic_vector_advertisements_off_daynight_36dp);
                }
                preference.setOnPreferenceClickListener(new PreferenceClickListener2(this, 5));
            }
        } else {
            if (this.findPreference(ResourceStrings.getString(R.string.preference_key_gdpr_limitation)) != null) {
                com.aldelio.notecal.ui.preference.Preference preference = (com.aldelio.notecal.ui.preference.Preference) this.findPreference(ResourceStrings.getString(R.string.preference_key_gdpr_limitation));
                preference.setVisible(false);
            }

            if (this.findPreference(ResourceStrings.getString(R.string.preference_key_manage_gdpr_consent)) != null) {
                com.aldelio.notecal.ui.preference.Preference preference = (com.aldelio.notecal.ui.preference.Preference) this.findPreference(ResourceStrings.getString(R.string.preference_key_manage_gdpr_consent));
                preference.setVisible(false);
            }
        }
	}

	@Override
	public final void onCreatePreferences(String rootKey) {
		this.setPreferencesFromResource(R.xml.preference, rootKey);

		this.setPreferencesEnabledUnlessPro(
				R.string.preference_key_keyboard_settings,
				R.string.preference_key_floating_widget
		);

		// Runs after setPreferencesEnabledUnlessPro. In the consent-required branch
		// refreshVisibility sets enabled on the keyboard and floating widget entries again, so its
		// value is the one that stays.
		this.refreshVisibility();

		if(this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
			if (AdFeature.INSTANCE.isAdEnabled() && ConsentAdManager.getInstance().hasConsent()) {
				this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
			} else {
				this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
			}
		}

		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_build_version)) != null) {
			Context context = getContext();
			// The summary is the version name, a digit for DeviceInfoUtils.isDebuggable, a digit
			// for the signature check, a space, and the flavor string. For example, version name
			// 2.1 on a debuggable build whose check passes gives "2.1.10 " followed by the flavor.
			String versionText = ResourceStrings.getVersionName() + "." + (DeviceInfoUtils.isDebuggable() ? "1" : "0");
			// The last digit is "1" when the signing certificate hash differs from the expected one
			boolean signatureMatches;
			try {
				String signatureHash = DeviceInfoUtils.getSigningCertHash(context);
				// A null hash, or any exception during the lookup, counts as a match. So the last
				// digit is 0 whenever the hash cannot be read.
				if (signatureHash != null) {
					signatureMatches = TextUtils.equals("d70d8ac0f818ef942169d155ed011685d623c4a1", signatureHash);
				} else {
					signatureMatches = true;
				}
			} catch (Exception e) {
				signatureMatches = true;
			}
			this.findPreference(ResourceStrings.getString(R.string.preference_key_build_version)).setSummary(
		      versionText + (signatureMatches ? "0" : "1")
              + " " + ResourceStrings.getString(R.string.flavor_version)
            );
            // Short clicks go to PreferenceClickListener2 with index 6. The long-click listener is
            // put in the static longClickListeners map under this entry's key, wrapped in a
            // WeakReference.
            this.findPreference(ResourceStrings.getString(R.string.preference_key_build_version)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 6));
            String buildVersionKey = ResourceStrings.getString(R.string.preference_key_build_version);
            com.aldelio.notecal.ui.preference.Preference.longClickListeners.put(buildVersionKey, new WeakReference<>(new VersionClickListener(this, 1)));
        }
        // Each entry from here on gets PreferenceClickListener2 with its own index. Across this
        // method and refreshVisibility the indices 0 to 12 are each used once.
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_open_source_licenses)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_open_source_licenses)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 7));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_show_youtube)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_show_youtube)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 8));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_show_help)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_show_help)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 9));
        }
		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_show_privacy_policy)) != null) {
		    this.findPreference(ResourceStrings.getString(R.string.preference_key_show_privacy_policy)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 10));
		}
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_share_app)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_share_app)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 11));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_write_review)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_write_review)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 12));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_send_feedback)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_send_feedback)).setOnPreferenceClickListener(new PreferenceClickListener2(this, 0));
        }
		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_upgrade_pro)) != null) {
		    Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_upgrade_pro));
		    // Pro users never see the upgrade entry, and it gets no listener.
		    // onPurchaseStateChanged later changes only its visibility.
		    if (AdFeature.INSTANCE.isPro()) {
		        pref.setVisible(false);
            } else {
                pref.setVisible(true);
                pref.setOnPreferenceClickListener(new PreferenceClickListener2(this, 1));
            }
        }
		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_restore_purchases)) != null) {
		    Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_restore_purchases));
		    // Restore purchases is always shown and uses PreferenceClickListener3, which is built
		    // without the fragment.
		    pref.setVisible(true);
            pref.setOnPreferenceClickListener(new PreferenceClickListener3());
        }
		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_manage_subscription)) != null) {
            Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_manage_subscription));
            pref.setVisible(true);
            pref.setOnPreferenceClickListener(new PreferenceClickListener2(this, 2));
        }
		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_about_monetization)) != null) {
            Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_about_monetization));
            pref.setVisible(true);
            pref.setOnPreferenceClickListener(new PreferenceClickListener2(this, 3));
        }

		// Registered last, after every entry is set up, so a purchase callback arriving after this
		// point finds the tree built. The weak reference does not keep the fragment alive.
		AdFeature.INSTANCE.listeners.add(new WeakReference<>(this));
	}

	@Override
	public final void onPurchaseStateChanged(boolean isPremium) {
		// isPremium true hides both the upgrade and the native ad entries, and false shows them.
		// refreshVisibility then runs again, because pro status selects which of its branches
		// runs.
		if(this.findPreference(ResourceStrings.getString(R.string.preference_key_upgrade_pro)) != null) {
			this.findPreference(ResourceStrings.getString(R.string.preference_key_upgrade_pro)).setVisible(!isPremium);
		}
		if(this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
		    this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(!isPremium);
        }

		this.refreshVisibility();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Creates the billing helper with this fragment as its callback, so onPurchaseStateChanged
		// and onError are reported back here.
		this.billingHelper = AdFeature.INSTANCE.createBillingHelper(this, new NoOpConsumer(16));
	}

	@Override
	public final void onError(String message) {
		// The message is dropped when the fragment has no activity, or when it is null or empty.
		if (this.getActivity() != null && !TextUtils.isEmpty(message)) {
			ToastUtils.show(this.getActivity(), message, Toast.LENGTH_SHORT);
		}
	}
}
