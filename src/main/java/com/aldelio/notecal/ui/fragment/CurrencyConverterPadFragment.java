/*
 * Shows a currency converter keypad with an amount field, a currency spinner, a list of converted
 * results, backspace and return icons, and a label for when exchange rates were last updated.
 * onCreateView binds and colors the views, wires listeners and registers in
 * PreferenceStore.INSTANCE.listeners so onFlagChanged can refresh the label; onDestroyView undoes
 * both. onResume restores the last amount and currency from the preferences file
 * "currency_converter_pad". saveState writes them back whenever a value arrives as the child
 * fragment result "REQUEST_CODE_INPUT_VALUE".
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.CurrencyManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BackgroundImageSupport;
import unnamed.BundleWriter;
import unnamed.Currency;
import unnamed.CompatUtils;
import unnamed.ConvertedResultAdapter;
import unnamed.CurrencySpinner;
import unnamed.FlagListener;
import unnamed.LayoutOnceListener;
import unnamed.MixedItemAdapter;
import unnamed.NameTextWatcher;
import unnamed.PopupNumericPadFragment;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SpinnerItemClickListener;

public class CurrencyConverterPadFragment extends Fragment implements FlagListener, BundleWriter, BackgroundImageSupport {

	@BindView(R.id.text_updated_time)
	TextView textUpdatedTime;
	@BindView(R.id.edit_convert_value)
	EditText editValue;
	@BindView(R.id.spinner_convert_currency)
	CurrencySpinner spinnerCurrency;
	@BindView(R.id.list_converted_result)
	ListView listResults;
	@BindView(R.id.image_button_backspace)
	ImageView imageBackspace;
	@BindView(R.id.image_button_return)
	ImageView imageReturn;
	
	public ConvertedResultAdapter resultsAdapter;
	
	public AppearanceSettings settings;
	
	public boolean supportBackgroundImage = true;
	
	public Unbinder unbinder;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Missing arguments or a missing key both mean true; only an explicit false, as written by
		// disableBackgroundImage, switches the image off.
		this.supportBackgroundImage = getArguments() == null || getArguments().getBoolean("support_background_image", true);
		this.settings = AppearanceSettings.getInstance();
		final View root = inflater.inflate(R.layout.fragment_currency_converter_keypad, container, false);
		this.unbinder = ButterKnife.bind(this, root);
		
		root.setBackgroundColor(this.settings.primaryButtonBackgroundColor);
		// A stored time of 0 counts as never updated and shows an empty label; any other value is
		// epoch milliseconds, formatted with a medium date and short time in the device locale.
		final long lastUpdatedTime = PreferenceStore.INSTANCE.getLong(PreferenceKey.EXCHANGE_RATES_UPDATED_TIME);
		this.textUpdatedTime.setTextColor(this.settings.actionbarTextColor);
		this.textUpdatedTime.setBackgroundColor(this.settings.actionbarBackgroundColor);
		if (lastUpdatedTime == 0)
			this.textUpdatedTime.setText("");
		else
			this.textUpdatedTime.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(lastUpdatedTime)));

		this.editValue.setTextColor(this.settings.buttonTextColor);
		this.editValue.setBackgroundTintList(ColorStateList.valueOf(this.settings.buttonTextColor));
		// One listener class serves the amount field and the backspace and return icons, told
		// apart by the codes 0, 1 and 2.
		this.editValue.setOnClickListener(new CurrencyConverterPadClickListener(this, 0));
		this.editValue.addTextChangedListener(new NameTextWatcher(this, 0));

		this.imageBackspace.setColorFilter(new PorterDuffColorFilter(this.settings.buttonTextColor, PorterDuff.Mode.SRC_ATOP));
		this.imageBackspace.setOnClickListener(new CurrencyConverterPadClickListener(this, 1));

		this.imageReturn.setColorFilter(new PorterDuffColorFilter(this.settings.buttonTextColor, PorterDuff.Mode.SRC_ATOP));
		this.imageReturn.setOnClickListener(new CurrencyConverterPadClickListener(this, 2));

		// setup spinner
		this.spinnerCurrency.setTextColor(this.settings.buttonTextColor);
		this.spinnerCurrency.setBackgroundTintList(ColorStateList.valueOf(this.settings.buttonTextColor));
		this.spinnerCurrency.setAdapter(new MixedItemAdapter(this.getActivity(), this.settings));
		this.spinnerCurrency.setCompoundDrawablePadding(16);
		this.spinnerCurrency.addTextChangedListener(new SpinnerTextWatcher(this));
		this.spinnerCurrency.setOnItemClickListener(new SpinnerItemClickListener(this, 1));
		
		// The result list gets an adapter only when the filtered currency list is non-empty,
		// starting from its first entry; with none, the list stays empty.
		List<Currency> enabledCurrencies = CurrencyManager.filter(CurrencyManager.load(), true);
		if (!enabledCurrencies.isEmpty()) {
			Currency initialSelectCurrency = enabledCurrencies.get(0);
			
			resultsAdapter = new ConvertedResultAdapter(this.getActivity(), this.settings, initialSelectCurrency, this.supportBackgroundImage);
			this.listResults.setAdapter(resultsAdapter);
		}
		
		// The image is applied from a global layout listener, so it waits until root has been laid
		// out; it needs both a non-empty image path and supportBackgroundImage.
		if (!TextUtils.isEmpty(this.settings.backgroundImagePath) && this.supportBackgroundImage) {
			// set background image
			root.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(root, 1, this));
		}
		
		// The contains check keeps the fragment from being registered twice when onCreateView runs
		// again for the same instance.
		final ArrayList listeners = PreferenceStore.INSTANCE.listeners;
		if (!listeners.contains(this)) {
			listeners.add(this);
		}
		
		return root;
	}
	
	@Override
	public final void onViewCreated(View view,Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Results come from the child fragment manager and are tied to the view lifecycle, so the
		// listener is dropped with the view.
		this.getChildFragmentManager().setFragmentResultListener("REQUEST_CODE_INPUT_VALUE", this.getViewLifecycleOwner(), (requestKey, result) -> writeToBundle(result, requestKey));
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		
		// Unregisters before unbinding, so a later flag change cannot reach onFlagChanged after
		// textUpdatedTime has been nulled.
		PreferenceStore.INSTANCE.listeners.remove(this);

		if (this.unbinder != null) {
			this.unbinder.unbind();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		
        // Any failure while restoring is passed to CompatUtils.recordNonFatal, and the pad keeps
        // whatever it already shows.
        try
		{
            final Context context = getActivity();
            if (context == null)
            	return;
            
            final SharedPreferences pref = context.getSharedPreferences("currency_converter_pad", Context.MODE_PRIVATE);
            // The amount is replaced only if a value was ever saved; a saved empty string clears
            // the field.
            if (pref.contains("entered_currency_value")) {
                String entered_value = pref.getString("entered_currency_value", null);
                if (TextUtils.isEmpty(entered_value))
                    this.editValue.setText("");
                else
                	this.editValue.setText(entered_value);
            }
            
            final List<Currency> enabledCurrencies = CurrencyManager.filter(CurrencyManager.load(), true);
            if (enabledCurrencies.isEmpty())
            	return;
            
            final Currency initialSelectCurrency = enabledCurrencies.get(0);
            // With nothing saved, the spinner gets the first filtered currency; otherwise it gets
            // the saved one if CurrencyManager still reports it enabled, else that first currency.
            // The inner catch falls back the same way when the saved text cannot be turned into a
            // Currency.
            if (!pref.contains("selected_currency")) {
                this.spinnerCurrency.setText(initialSelectCurrency.toString());
            } else {
            	final String lastlySelectCurrency = pref.getString("selected_currency", null);
            	try {
            		if (CurrencyManager.isEnabled(Currency.valueOf(lastlySelectCurrency)))
            			this.spinnerCurrency.setText(lastlySelectCurrency);
            		else
            			this.spinnerCurrency.setText(initialSelectCurrency.toString());
            	} catch (Exception e) {
            		// unknown or unusable stored currency: fall back to the first enabled one
            		this.spinnerCurrency.setText(initialSelectCurrency.toString());
            	}
            }
		} catch (Exception e) {
			CompatUtils.recordNonFatal(e);
		}
	}
	
	@Override
	public final void writeToBundle(Bundle extras, String requestCode) {
		// Other request keys are ignored; editValue is null once the views are unbound, and then
		// the result is dropped.
		if (requestCode.equals("REQUEST_CODE_INPUT_VALUE")) {
			if (this.editValue != null) {
				this.editValue.setText(extras.getString(PopupNumericPadFragment.VALUE_KEY));
				saveState();
			}
		}
	}
	
	/**
	 * Stores the amount and spinner text under the keys onResume reads; it needs bound views and
	 * records any failure instead of throwing.
	 */
	public final void saveState() {
		try
		{
			final Context context = getActivity();
			if (context != null) {
				final SharedPreferences pref = context.getSharedPreferences(
		                "currency_converter_pad",
		                Context.MODE_PRIVATE);
		        final SharedPreferences.Editor editor = pref.edit();
		        editor.putString("entered_currency_value", this.editValue.getText().toString());
		        editor.putString("selected_currency", this.spinnerCurrency.getText().toString());
		        editor.commit();
			}
        } catch (Exception e) {
        	CompatUtils.recordNonFatal(e);
        }
	}

	@Override
	public final void disableBackgroundImage() {
		// Sets the flag now and also in the arguments, so the value read at the start of
		// onCreateView stays false when the view is created again.
		this.supportBackgroundImage = false;
		if (this.getArguments() == null)
			this.setArguments(new Bundle());

		this.getArguments().putBoolean("support_background_image", false);
	}

	@Override
	public final void onFlagChanged(PreferenceKey flag, Object newValue) {
		if (flag == PreferenceKey.EXCHANGE_RATES_UPDATED_TIME) {
			// newValue must be a Long here; it is formatted the same way as in onCreateView.
			this.textUpdatedTime.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date((Long) newValue)));
		}
	}
}
