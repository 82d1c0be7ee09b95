/*
 * Adapts a flat list of drawer items into RecyclerView rows: a header, note-type sections with
 * counts, categories, indented file items, menu entries, templates, an ad frame and a highlighted
 * icon-and-text entry. getItemViewType takes each row's type from the item, onCreateViewHolder
 * maps that type to a holder and layout, and onBindViewHolder fills the holder using colors from
 * AppearanceSettings. The adapter keeps the selected category name and folder id, and binding
 * reads them to set bold text. onMenuItemClick acts on selectedItem, which must be set before a
 * popup menu fires, and opens delete, rename or copy dialogs. The adapter owns a
 * DrawerNativeAdLoader that fills the ad frame and is released in onDetachedFromRecyclerView.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public final class NavigationDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements PopupMenu.OnMenuItemClickListener {

	/**
	 * Serves as the context for the layout inflater and every dialog and EditText created here.
	 */
	public final FragmentActivity activity;

	/**
	 * Category rows whose title equals this name are drawn bold. Change it only through
	 * setSelectedName so the affected rows are rebound.
	 */
	public String selectedName;

	/**
	 * Decides which branch onMenuItemClick takes: a CategoryItem gives the category actions, and
	 * anything else is cast to FolderItem for the file actions.
	 */
	public NavigationItem selectedItem;

	/**
	 * The file row whose folderId equals this value is drawn bold. A null value makes no row bold.
	 */
	public Long selectedFolderId;

	public int scrollPosition;

	public WeakReference fragmentRef;

	public WeakReference dialogRef;

	/**
	 * This reference itself must be non-null before a menu row is bound. If get() returns null,
	 * the menu row's alpha is left unchanged.
	 */
	public WeakReference activityRef;

	/**
	 * The list is flat and shared by every method here. Its indices are adapter positions, and
	 * nested file items follow their category as FolderItems with depth above 0.
	 */
	public final List items;

	public final DrawerNativeAdLoader adLoader;

	public final AppearanceSettings appearanceSettings;

	public NavigationDrawerAdapter(
			FragmentActivity fragmentActivity,
			AppearanceSettings appearanceSettings,
			List items) {
		super();
		this.activity = fragmentActivity;
		this.items = items;
		// The ad loader is tied to the same activity and lives as long as this adapter.
		this.adLoader = new DrawerNativeAdLoader(fragmentActivity);
		this.appearanceSettings = appearanceSettings;
	}

	// Returns the index of the last nested file item directly following position i (or i itself).
	public final int findLastDescendantIndex(int i) {
		// Example: for [Category, File depth 1, File depth 1, Category] and i = 0, the walk stops
		// at 2. If the next item is a depth-0 file, another kind of item or the end of the list, i
		// comes back unchanged.
		while (true) {
			int i2 = i + 1;
			if (i2 < this.items.size()) {
				if (this.items.get(i2) instanceof FolderItem
						&& ((FolderItem) this.items.get(i2)).depth > 0) {
					i = i2;
				} else {
					return i;
				}
			} else {
				return i;
			}
		}
	}

	public final NavigationItem getItem(int i) {
		// The cast assumes every list element is a NavigationItem.
		return (NavigationItem) this.items.get(i);
	}

	public final void notifyCategoryChanged(String categoryName) {
		int i;
		// A null or empty name does nothing, so setSelectedName can pass a null previous name
		// safely.
		if (TextUtils.isEmpty(categoryName)) {
			return;
		}
		if (TextUtils.isEmpty(categoryName)) {
			i = -1;
		} else {
			i = 0;
			// This is a linear search from the top, so only the first CategoryItem with a matching
			// title is refreshed. If nothing matches, i ends at -1 and nothing is notified.
			while (true) {
				if (i >= this.items.size()) {
					i = -1;
					break;
				}
				NavigationItem navigationItem = (NavigationItem) this.items.get(i);
				if (navigationItem instanceof CategoryItem
						&& TextUtils.equals(navigationItem.title, categoryName)) {
					break;
				} else {
					i++;
				}
			}
		}
		if (i != -1) {
			notifyItemChanged(i);
		}
	}

	public final void setSelectedName(String name) {
		// TextUtils.equals treats two nulls as equal, so reselecting the same name, or clearing an
		// already cleared name, triggers no refresh.
		if (!TextUtils.equals(this.selectedName, name)) {
			String previousName = this.selectedName;
			// The new name is stored before notifying, so when the rows are rebound the old
			// category loses bold and the new one gains it.
			this.selectedName = name;
			notifyCategoryChanged(previousName);
			notifyCategoryChanged(name);
		}
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final int getItemCount() {
		return this.items.size();
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final int getItemViewType(int i) {
		// The returned type must be one of 0 to 7 handled by onCreateViewHolder.
		return ((NavigationItem) this.items.get(i)).getViewType();
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
		// Each branch below stores the item as the row's view tag and returns, so each holder
		// class is handled by exactly one branch.
		NavigationItem navigationItem = (NavigationItem) this.items.get(i);
		if (s instanceof HeaderViewHolder) {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) s;
			TextView textView = headerViewHolder.titleView;
			headerViewHolder.itemView.setTag(navigationItem);
			int headerBackgroundColor = this.appearanceSettings.sideMenuHeaderBackgroundColor;
			int headerTextColor = this.appearanceSettings.sideMenuHeaderTextColor;
			textView.setText(navigationItem.title);
			textView.setTextColor(headerTextColor);
			for (Drawable drawable : textView.getCompoundDrawables()) {
				if (drawable != null) {
					// mutate() gives this view its own drawable state, so the tint does not spread
					// to other views that share the same drawable resource.
					drawable.mutate().setColorFilter(
							new PorterDuffColorFilter(headerTextColor, PorterDuff.Mode.SRC_ATOP));
				}
			}
			headerViewHolder.background.setBackgroundColor(headerBackgroundColor);
			return;
		}
		if (s instanceof SectionViewHolder) {
			SectionViewHolder sectionViewHolder = (SectionViewHolder) s;
			TextView textView2 = sectionViewHolder.titleView;
			sectionViewHolder.itemView.setTag(navigationItem);
			int textColor = this.appearanceSettings.sideMenuTextColor;
			textView2.setTextColor(textColor);
			// Section rows assume the item is a NoteItem.
			CalculationNote.CalculationNoteType calculationNoteType = ((NoteItem) navigationItem).noteType;
			if (
				calculationNoteType == CalculationNote.CalculationNoteType.TEMPLATE) {
				textView2.setText(navigationItem.title);
			} else {
				// A negative count means no count is stored. Example: two FolderItems anywhere in
				// the list with this section's note type, at any depth, give "Title (2)".
				int i2 = ((NoteItem) navigationItem).count;
				int i3 = 0;
				if (i2 < 0) {
					// No stored count: count the file items of this note type
					i2 = 0;
					while (i3 < this.items.size()) {
						NavigationItem navigationItem2 = (NavigationItem) this.items.get(i3);
						if ((navigationItem2 instanceof FolderItem)
								&& ((FolderItem) navigationItem2).noteType
								== calculationNoteType) {
							i3++;
							i2++;
						} else {
							i3++;
						}
					}
				}
				textView2.setText(navigationItem.title + " (" + i2 + ")");
			}
			// The section icon shows only when AdFeature is enabled and the section holds
			// SAVED_FILE notes. 0 and 8 are View.VISIBLE and View.GONE.
			boolean z = AdFeature.INSTANCE.isEnabled()
					&& (
					((NoteItem) navigationItem).noteType
							== CalculationNote.CalculationNoteType.SAVED_FILE);
			ImageView imageView = sectionViewHolder.iconView;
			if (imageView != null) {
				if (z) {
					imageView.setVisibility(0);
					imageView.setOnClickListener(new DrawerClickListener(sectionViewHolder, 1));
					if (imageView.getDrawable() != null) {
						imageView.getDrawable().mutate().setColorFilter(
								new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
						return;
					}
					return;
				}
				imageView.setVisibility(8);
				// The click listener is cleared when the icon is hidden, so a recycled holder does
				// not keep a listener from an earlier bind.
				imageView.setOnClickListener(null);
				return;
			}
			return;
		}
		if (s instanceof CategoryViewHolder) {
			CategoryViewHolder categoryViewHolder = (CategoryViewHolder) s;
			ImageView imageView2 = categoryViewHolder.actionIcon;
			ImageView imageView3 = categoryViewHolder.folderIcon;
			TextView textView3 = categoryViewHolder.titleView;
			categoryViewHolder.itemView.setTag(navigationItem);
			int textColor2 = this.appearanceSettings.sideMenuTextColor;
			textView3.setText(navigationItem.title);
			textView3.setTextColor(textColor2);
			// Open folder icon when the category is followed by nested file items
			imageView3.setImageResource(
					(i < 0 || i >= this.items.size() || !(this.items.get(i) instanceof CategoryItem)
							|| i + 1 >= this.items.size() || !(this.items.get(i + 1) instanceof FolderItem)
							|| ((FolderItem) this.items.get(i + 1)).depth <= 0) ?
							R.drawable.ic_vector_folder_outline_black_30dp :
							R.drawable.ic_vector_folder_open_outline_black_30dp);
			// Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL. Only the category matching
			// selectedName is bold.
			textView3.setTypeface(null, TextUtils.equals(navigationItem.title, this.selectedName) ? 1 : 0);
			if (imageView3.getDrawable() != null) {
				imageView3.getDrawable().mutate().setColorFilter(
						new PorterDuffColorFilter(textColor2, PorterDuff.Mode.SRC_ATOP));
			}
			if (imageView2 != null && imageView2.getDrawable() != null) {
				imageView2.getDrawable().mutate().setColorFilter(
						new PorterDuffColorFilter(textColor2, PorterDuff.Mode.SRC_ATOP));
			}
			if (imageView2 != null) {
				// Category rows pass kind 0 to ClickActionListener, and file rows pass kind 1.
				imageView2.setOnClickListener(new ClickActionListener(0, this, navigationItem, categoryViewHolder));
				return;
			}
			return;
		}
		if (s instanceof MenuViewHolder) {
			MenuViewHolder menuViewHolder = (MenuViewHolder) s;
			ImageView imageView4 = menuViewHolder.iconView;
			TextView textView4 = menuViewHolder.titleView;
			menuViewHolder.itemView.setTag(navigationItem);
			int textColor3 = this.appearanceSettings.sideMenuTextColor;
			textView4.setText(navigationItem.title);
			textView4.setTextColor(textColor3);
			ActivityRef activity2 = (ActivityRef) this.activityRef.get();
			if (activity2 != null) {
				SideMenuItem sideMenuItem = (SideMenuItem) navigationItem;
				// Menu items that the activity reports as disabled are dimmed to 30% opacity
				// instead of being hidden.
				if (((CalcNoteActivity) activity2).isMenuItemEnabled(sideMenuItem)) {
					textView4.setAlpha(1.0f);
				} else {
					textView4.setAlpha(0.3f);
				}
			}
			PorterDuffColorFilter filter = new PorterDuffColorFilter(textColor3, PorterDuff.Mode.SRC_ATOP);
			imageView4.setImageResource(((SideMenuItem) navigationItem).icon.resId);
			// This assumes setImageResource left a non-null drawable.
			imageView4.getDrawable().mutate().setColorFilter(filter);
			return;
		}
		if (s instanceof FileViewHolder) {
			FileViewHolder fileViewHolder = (FileViewHolder) s;
			ImageView imageView5 = fileViewHolder.actionIcon;
			TextView textView5 = fileViewHolder.titleView;
			FolderItem folderItem = (FolderItem) navigationItem;
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView5.getLayoutParams();
			// Indentation grows with depth. Example: baseMargin 16, indentStep 12 and depth 2 give
			// a 40-pixel start margin.
			int i5 = fileViewHolder.baseMargin + (fileViewHolder.indentStep * folderItem.depth);
			marginLayoutParams.setMarginStart(i5);
			// Both the start margin and the left margin are set, so layouts that read either one
			// see the same indent.
			marginLayoutParams.leftMargin = i5;
			textView5.setLayoutParams(marginLayoutParams);
			fileViewHolder.itemView.setTag(folderItem);
			Long l = this.selectedFolderId;
			// Long.equals compares values, not references, and a null folderId never matches.
			if (l != null && l.equals(folderItem.folderId)) {
				textView5.setTypeface(null, 1);
			} else {
				textView5.setTypeface(null, 0);
			}
			int textColor4 = this.appearanceSettings.sideMenuTextColor;
			textView5.setText(navigationItem.title);
			textView5.setTextColor(textColor4);
			// This assumes the file row's action icon always has a drawable.
			imageView5.getDrawable().mutate().setColorFilter(
					new PorterDuffColorFilter(textColor4, PorterDuff.Mode.SRC_ATOP));
			imageView5.setOnClickListener(new ClickActionListener(1, this, navigationItem, fileViewHolder));
			return;
		}
		if (s instanceof TemplateViewHolder) {
			TemplateViewHolder templateViewHolder = (TemplateViewHolder) s;
			TextView textView6 = templateViewHolder.titleView;
			templateViewHolder.itemView.setTag(navigationItem);
			int textColor5 = this.appearanceSettings.sideMenuTextColor;
			textView6.setText(navigationItem.title);
			textView6.setTextColor(textColor5);
			return;
		}
		// Holders that are neither the ad frame nor an icon-and-text row return here without being
		// bound.
		if (!(s instanceof FrameViewHolder)) {
			if (s instanceof IconTextViewHolder) {
				IconTextViewHolder iconTextViewHolder = (IconTextViewHolder) s;
				ImageView imageView6 = iconTextViewHolder.icon;
				TextView textView7 = iconTextViewHolder.label;
				iconTextViewHolder.itemView.setTag(navigationItem);
				int backgroundColor = this.appearanceSettings.sideMenuBackgroundColor;
				int parseColor = Color.parseColor("#E53935");
				// Adjust the lightness of the accent color until it is readable on the menu background
				if (!(ColorContrast.contrastRatio(parseColor, backgroundColor) >= 4.5d)) {
					// Converts the accent color to HSL, with hue in degrees 0 to 360 and
					// saturation and lightness in 0 to 1. Example: pure red (1, 0, 0) gives max 1,
					// min 0, lightness 0.5, saturation 1 and hue 0.
					float[] fArr = new float[3];
					float red = Color.red(parseColor) / 255.0f;
					float green = Color.green(parseColor) / 255.0f;
					float blue = Color.blue(parseColor) / 255.0f;
					float max = Math.max(red, Math.max(green, blue));
					float min = Math.min(red, Math.min(green, blue));
					float sum = max + min;
					float lightness = sum / 2.0f;
					float hue;
					float saturation;
					if (max == min) {
						hue = 0.0f;
						saturation = 0.0f;
					} else {
						float delta = max - min;
						// Above half lightness the saturation divisor is 2 - max - min, not max +
						// min.
						saturation = delta / (lightness > 0.5f ? (2.0f - max) - min : sum);
						float sector;
						if (
							max == red) {
							// Adding 6 keeps the hue non-negative when green is below blue and red
							// is the largest channel.
							sector = ((green - blue) / delta) + (green < blue ? 6.0f : 0.0f);
						} else if (max == green) {
							sector = ((blue - red) / delta) + 2.0f;
						} else {
							sector = ((red - green) / delta) + 4.0f;
						}
						hue = sector * 60.0f;
					}
					fArr[0] = hue;
					fArr[1] = saturation;
					fArr[2] = lightness;
					// A light background (luminance above 0.5) makes the loop darken the color,
					// and a dark background makes it lighten.
					boolean darken = ColorContrast.relativeLuminance(backgroundColor) > 0.5d;
					float baseLightness = fArr[2];
					int i6 = 1;
					while (true) {
						// After 40 steps of 0.02, a total shift of 0.8, the loop falls back to
						// opaque white (-1) or black (-16777216), whichever contrasts more with
						// the background.
						if (i6 > 40) {
							parseColor = ColorContrast.contrastRatio(-1, backgroundColor)
									>= ColorContrast.contrastRatio(-16777216, backgroundColor) ? -1 : -16777216;
							break;
						}
						float step = i6 * 0.02f;
						float max2 = Math.max(
								0.0f, Math.min(1.0f, darken ? baseLightness - step : step + baseLightness));
						fArr[2] = max2;
						float f7 = fArr[0];
						float f8 = fArr[1];
						// Converts HSL back to RGB. chroma is the spread between channels,
						// secondary is the middle channel, f9 is added to all three channels, and
						// the 60-degree hue sector decides which channel gets each value.
						float chroma = (1.0f - Math.abs((max2 * 2.0f) - 1.0f)) * f8;
						float secondary = (1.0f - Math.abs(((f7 / 60.0f) % 2.0f) - 1.0f)) * chroma;
						float f9 = max2 - (chroma / 2.0f);
						float r;
						float g;
						float b;
						if (f7 < 60.0f) {
							r = chroma;
							g = secondary;
							b = 0.0f;
						} else if (f7 < 120.0f) {
							r = secondary;
							g = chroma;
							b = 0.0f;
						} else if (f7 < 180.0f) {
							r = 0.0f;
							g = chroma;
							b = secondary;
						} else if (f7 < 240.0f) {
							r = 0.0f;
							g = secondary;
							b = chroma;
						} else if (f7 < 300.0f) {
							r = secondary;
							g = 0.0f;
							b = chroma;
						} else {
							r = chroma;
							g = 0.0f;
							b = secondary;
						}
						int round = Math.round((r + f9) * 255.0f);
						int round2 = Math.round((g + f9) * 255.0f);
						int round3 = Math.round((b + f9) * 255.0f);
						// Each channel is rounded and clamped to 0 to 255 before the contrast
						// test.
						parseColor = Color.rgb(Math.max(0, Math.min(255, round)), Math.max(0, Math.min(255, round2)), Math.max(0, Math.min(255, round3)));
						// The loop stops at the first lightness that reaches a 4.5:1 contrast
						// ratio, so the color moves only as far as it must.
						if (ColorContrast.contrastRatio(parseColor, backgroundColor) >= 4.5d) {
							break;
						} else {
							i6++;
						}
					}
				}
				textView7.setText(navigationItem.title);
				textView7.setTypeface(Typeface.DEFAULT_BOLD);
				textView7.setTextColor(parseColor);
				PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
				imageView6.setImageResource(R.drawable.ic_vector_professional_hexagon_daynight_24dp);
				// The icon is tinted with the same adjusted color as the bold label.
				imageView6.getDrawable().mutate().setColorFilter(porterDuffColorFilter);
				return;
			}
			return;
		}
		s.itemView.setTag(navigationItem);
		NativeAdLoader adLoader = this.adLoader;
		boolean hasAd = false;
		// The ad frame is bound only when sdkVersion is at least 15 and the activity is still
		// reachable. After onDetachedFromRecyclerView clears the reference, nothing is bound.
		if (adLoader.sdkVersion >= 15
				&& (adLoader.activityRef.get() != null)) {
			// An ad the loader already holds is used directly. Otherwise the shared cache decides
			// whether an ad is available.
			if (adLoader.adConfig == null) {
				AdUnit unit = adLoader.unit;
				ConcurrentHashMap cache = AdCache.cache;
				boolean hasCachedAd;
				// Without consent the cache is not consulted, and no ad is bound.
				if (!ConsentAdManager.getInstance().hasConsent()) {
					hasCachedAd = false;
				} else {
					Queue<CachedAd> queue = (Queue<CachedAd>) cache.get(unit);
					ArrayList<CachedAd> expired = new ArrayList<>();
					Iterator<CachedAd> it = queue.iterator();
					while (it.hasNext()) {
						CachedAd cachedAd = it.next();
						// Entries for which AdCache.matches returns true are destroyed. They are
						// collected first and removed after the loop, so the queue is not changed
						// while its iterator runs.
						if (AdCache.matches(unit, cachedAd.unit)) {
							cachedAd.ad.destroy();
							expired.add(cachedAd);
						}
					}
					queue.removeAll(expired);
					// The frame is bound only if the queue for this unit still holds entries after
					// that removal.
					hasCachedAd = !((Queue) cache.get(unit)).isEmpty();
				}
				if (hasCachedAd) {
					hasAd = true;
				}
			} else {
				hasAd = true;
			}
		}
		if (hasAd) {
			adLoader.bindAd(((FrameViewHolder) s).frame);
		}
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		int i = viewType;
		LayoutInflater from = LayoutInflater.from(this.activity);
		// Types 2 and 6 inflate the same menu layout into different holders. Type 5, the ad frame,
		// is the only holder built without a reference to this adapter.
		switch (i) {
			case 0:
				return new HeaderViewHolder(this, from.inflate(R.layout.drawer_item_header, viewGroup, false));
			case 1:
				return new SectionViewHolder(this, from.inflate(R.layout.drawer_item_section, viewGroup, false));
			case 2:
				return new MenuViewHolder(this, from.inflate(R.layout.drawer_item_menu, viewGroup, false));
			case 3:
				return new FileViewHolder(this, from.inflate(R.layout.drawer_item_file, viewGroup, false));
			case 4:
				return new TemplateViewHolder(this, from.inflate(R.layout.drawer_item_template, viewGroup, false));
			case 5:
				return new FrameViewHolder(from.inflate(R.layout.native_ad_container, viewGroup, false));
			case 6:
				return new IconTextViewHolder(this, from.inflate(R.layout.drawer_item_menu, viewGroup, false));
			case 7:
				return new CategoryViewHolder(this, from.inflate(R.layout.drawer_item_category, viewGroup, false));
			default:
				// An unknown type is reported to ErrorReporter, and null is returned instead of
				// throwing.
				ErrorReporter.report(StringConcat.append(i, "Invalid view type viewType="));
				return null;
		}
	}

	@Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		NativeAdLoader adLoader = this.adLoader;
		if (adLoader != null) {
			// The held ad is destroyed and set to null, so a later bind cannot reuse a destroyed
			// ad.
			ads_mobile_sdk.ks loadedAd = adLoader.adConfig;
			if (loadedAd != null) {
				loadedAd.destroy();
				adLoader.adConfig = null;
			}
			// Clearing the weak activity reference makes the activity check in onBindViewHolder
			// fail, so no ad is bound after detachment.
			adLoader.activityRef.clear();
		}
	}

	@Override // android.widget.PopupMenu.OnMenuItemClickListener
	public final boolean onMenuItemClick(MenuItem item) {
		// Category actions return true. File actions return false even after showing their dialog,
		// and an unhandled category id falls through to false at the end.
		if (this.selectedItem instanceof CategoryItem) {
			switch (item.getItemId()) {
				case R.id.action_delete:
					String str = this.selectedItem.title;
					AlertDialog.Builder alertDialogBuilderW = new AlertDialog.Builder(
							this.activity);
					alertDialogBuilderW.setTitle(
							R.string.dialog_title_confirm_delete_file);
					String message = ResourceStrings.format(
							R.string.dialog_message_confirm_delete_category,
							new Object[]{str});
					alertDialogBuilderW.setMessage(message);
					// The dialog cannot be cancelled, so it closes only through Delete or Cancel.
					// DeleteDialogListener receives the category title captured here.
					alertDialogBuilderW.setCancelable(false);
					alertDialogBuilderW.setPositiveButton(
							R.string.button_delete, new DeleteDialogListener(0, this, str));
					alertDialogBuilderW.setNegativeButton(
							R.string.button_cancel, new DialogCancelListener(3));
					alertDialogBuilderW.show();
					return true;
				case R.id.action_edit:
					String str2 = this.selectedItem.title;
					EditText editText = new EditText(this.activity);
					editText.setHint(R.string.hint_category_name);
					editText.setSingleLine(true);
					// Category names are limited to 32 characters. The cursor goes to the end of
					// the current name.
					editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
					editText.setText(str2);
					editText.setSelection(str2.length());
					FrameLayout frameLayout = new FrameLayout(this.activity);
					int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(
							R.dimen.margin);
					frameLayout.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
					frameLayout.addView(editText, new FrameLayout.LayoutParams(-1, -2));
					AlertDialog.Builder alertDialogBuilderW2 = new AlertDialog.Builder(
							this.activity);
					alertDialogBuilderW2.setTitle(R.string.dialog_title_rename_category);
					alertDialogBuilderW2.setView(frameLayout);
					// Passing null means the Save button gets no click handler when the dialog is
					// built. The RenameDialogListener, with mode 0 for rename, receives the
					// created dialog, the field and the old name when the dialog is shown.
					alertDialogBuilderW2.setPositiveButton(
							R.string.button_save, null);
					alertDialogBuilderW2.setNegativeButton(
							R.string.button_cancel, new DialogCancelListener(7));
					AlertDialog alertDialogHolderCreate = alertDialogBuilderW2.create();
					alertDialogHolderCreate.setOnShowListener(
							new RenameDialogListener(this, alertDialogHolderCreate, editText,
									str2, 0));
					alertDialogHolderCreate.show();
					return true;
				case R.id.action_copy:
					String str3 = this.selectedItem.title;
					EditText editText2 = new EditText(this.activity);
					editText2.setHint(R.string.hint_category_name);
					editText2.setSingleLine(true);
					editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
					// The copy is prefilled as "Copy of " plus the title, with the cursor at the
					// start. The RenameDialogListener for this dialog gets mode 1.
					editText2.setText("Copy of ".concat(String.valueOf(str3)));
					editText2.setSelection(0);
					FrameLayout frameLayout2 = new FrameLayout(this.activity);
					int dimensionPixelSize2 = this.activity.getResources().getDimensionPixelSize(
							R.dimen.margin);
					frameLayout2.setPadding(dimensionPixelSize2, 0, dimensionPixelSize2, 0);
					frameLayout2.addView(editText2, new FrameLayout.LayoutParams(-1, -2));
					AlertDialog.Builder alertDialogBuilderW3 = new AlertDialog.Builder(
							this.activity);
					alertDialogBuilderW3.setTitle(R.string.dialog_title_copy_category);
					alertDialogBuilderW3.setView(frameLayout2);
					alertDialogBuilderW3.setPositiveButton(
							R.string.button_copy, null);
					alertDialogBuilderW3.setNegativeButton(
							R.string.button_cancel, new DialogCancelListener(4));
					AlertDialog alertDialogHolderCreate2 = alertDialogBuilderW3.create();
					alertDialogHolderCreate2.setOnShowListener(
							new RenameDialogListener(this, alertDialogHolderCreate2, editText2,
									str3, 1));
					alertDialogHolderCreate2.show();
					return true;
			}
		} else {
			switch (item.getItemId()) {
				case R.id.action_delete:
					AlertDialog.Builder alertDialogBuilderW4 = new AlertDialog.Builder(this.activity);
					alertDialogBuilderW4.setTitle(R.string.dialog_title_confirm_delete_file);
					String fileMessage = ResourceStrings.format(R.string.dialog_message_confirm_delete_file,
							new Object[]{this.selectedItem.title});
					alertDialogBuilderW4.setMessage(fileMessage);
					alertDialogBuilderW4.setCancelable(false);
					// File deletion goes through DialogClickListener with code 4 rather than
					// capturing the title.
					alertDialogBuilderW4.setPositiveButton(
							R.string.button_delete, new DialogClickListener(this, 4));
					alertDialogBuilderW4.setNegativeButton(
							R.string.button_cancel, new DialogCancelListener(5));
					alertDialogBuilderW4.show();
					return false;
				case R.id.action_edit:
					FragmentManagerHolder fragmentManagerHolderSupportFragmentManager = this.activity.B();
					String str4 = this.selectedItem.title;
					Long l = ((FolderItem) this.selectedItem).folderId;
					// getClass() makes a null folderId throw NullPointerException here, before the
					// filename dialog opens.
					l.getClass();
					FilenameInputDialog.show(
							fragmentManagerHolderSupportFragmentManager, R.string.dialog_title_rename_file, str4, R.id.action_rename, null, l);
					return false;
				case R.id.action_copy:
					FragmentManagerHolder fragmentManagerHolderSupportFragmentManager2 = this.activity.B();
					String strConcat = "Copy of ".concat(String.valueOf(this.selectedItem.title));
					Long l2 = ((FolderItem) this.selectedItem).folderId;
					l2.getClass();
					FilenameInputDialog.show(
							fragmentManagerHolderSupportFragmentManager2, R.string.dialog_title_copy_file, strConcat, R.id.action_duplicate, null, l2);
					return false;
				default:
					return false;
			}
		}
		return false;
	}
}
