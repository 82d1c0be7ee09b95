/*
 * Reacts to text edits in one of two ways, chosen by the constructor used. In mode 0 it debounces
 * an editor: each edit cancels the pending PendingUpdate and schedules a new one one second later
 * on the editor's shared handler. In mode 1 it reads the whole text as a unit name within a
 * UnitCategory. On a match it refills the ResultAdapter with that unit's parts. Only
 * afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.aldelio.notecal.ui.view.JavascriptEditor;

import java.io.Serializable;

public final class EditorTextWatcher implements TextWatcher {
  /**
   * Holds the JavascriptEditor in mode 0 and the ResultAdapter in mode 1, and afterTextChanged
   * casts it according to mode.
   */
  public final Object target;
  /**
   * Holds the HighlightRule array in mode 0 or the UnitCategory in mode 1, since both are
   * Serializable.
   */
  public final Serializable type;
  /**
   * Set to 0 or 1 by the constructors; afterTextChanged treats any value other than 0 as the
   * unit-list case.
   */
  public final int mode;

  public EditorTextWatcher(UnitCategory unitCategory, ResultAdapter resultAdapter) {
    mode = 1;
    type = unitCategory;
    target = resultAdapter;
  }

  public EditorTextWatcher(JavascriptEditor editor, HighlightRule[] highlightRules) {
    mode = 0;
    target = editor;
    type = highlightRules;
  }

  private void onBeforeEdit(int start, int count, int after, CharSequence curr) {}

  private void onEditCommit(int start, int where, int before, CharSequence newer) {}

  private void onEditCancel(int start, int where, int count, CharSequence curr) {}

  private void onEditReset(int start, int count, int after, CharSequence curr) {}

  @Override
  public void afterTextChanged(Editable editable) {
    switch (mode) {
      case 0:
        JavascriptEditor editor = (JavascriptEditor) target;
        // Restart the one-second delay on every edit.
        PendingUpdate previous = editor.highlightWatcher;
        if (previous != null) {
          JavascriptEditor.uiHandler.removeCallbacks(previous);
        }
        // The new update is stored on the editor so that the next edit can find it and remove it
        // before it runs.
        PendingUpdate update = editor.highlightWatcher = new PendingUpdate(27, this, editable);
        // For edits at 0 ms and 400 ms, the first update is removed and a single update runs at
        // 1400 ms.
        JavascriptEditor.uiHandler.postDelayed(update, 1000L);
        return;
      default:
        UnitCategory unitCategory = (UnitCategory) type;
        // The entire text is compared, so surrounding spaces or extra characters prevent a match.
        String editableStr = editable.toString();
        Operator unit = null;
        try {
          // The cases are UnitCategory ordinals, so reordering its constants changes which unit
          // list is searched. Any ordinal above 9 leaves unit null, and nothing changes.
          switch (unitCategory.ordinal()) {
            case 0:
              // The symbol is checked first, against the units that filterByLocale returns for
              // this category, and the first equal symbol wins.
              for (LengthUnit lengthUnit : UnitCategory.filterByLocale(LengthUnit.values(), LengthUnit.EMPTY)) {
                if (TextUtils.equals(lengthUnit.getSymbol(), editableStr)) {
                  unit = lengthUnit;
                  break;
                }
              }
              if (unit == null) {
                // This fallback matches the exact, case-sensitive constant name. Text that matches
                // neither makes valueOf throw, which the catch below absorbs, leaving unit null.
                unit = LengthUnit.valueOf(editableStr);
              }
              break;
            case 1:
              for (AreaUnits areaUnit : UnitCategory.filterByLocale(AreaUnits.values(), AreaUnits.EMPTY)) {
                if (TextUtils.equals(areaUnit.getSymbol(), editableStr)) {
                  unit = areaUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = AreaUnits.valueOf(editableStr);
              }
              break;
            case 2:
              // Volume and time pass NO_UNITS where the other categories pass EMPTY.
              for (VolumeUnit volumeUnit : UnitCategory.filterByLocale(VolumeUnit.values(), VolumeUnit.NO_UNITS)) {
                if (TextUtils.equals(volumeUnit.getSymbol(), editableStr)) {
                  unit = volumeUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = VolumeUnit.valueOf(editableStr);
              }
              break;
            // The cases are listed out of numeric order, but each ordinal from 0 to 9 appears
            // exactly once.
            case 9:
              for (EnergyUnit energyUnit : UnitCategory.filterByLocale(EnergyUnit.values(), EnergyUnit.EMPTY)) {
                if (TextUtils.equals(energyUnit.getSymbol(), editableStr)) {
                  unit = energyUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = EnergyUnit.valueOf(editableStr);
              }
              break;
            case 7:
              for (FuelUnits fuelUnit : UnitCategory.filterByLocale(FuelUnits.values(), FuelUnits.EMPTY)) {
                if (TextUtils.equals(fuelUnit.getSymbol(), editableStr)) {
                  unit = fuelUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = FuelUnits.valueOf(editableStr);
              }
              break;
            case 8:
              for (PressureUnits pressureUnit : UnitCategory.filterByLocale(PressureUnits.values(), PressureUnits.EMPTY)) {
                if (TextUtils.equals(pressureUnit.getSymbol(), editableStr)) {
                  unit = pressureUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = PressureUnits.valueOf(editableStr);
              }
              break;
            case 4:
              for (TemperatureUnit temperatureUnit : UnitCategory.filterByLocale(TemperatureUnit.values(), TemperatureUnit.EMPTY)) {
                if (TextUtils.equals(temperatureUnit.getSymbol(), editableStr)) {
                  unit = temperatureUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = TemperatureUnit.valueOf(editableStr);
              }
              break;
            case 5:
              for (TimeUnit2 timeUnit : UnitCategory.filterByLocale(TimeUnit2.values(), TimeUnit2.NO_UNITS)) {
                if (TextUtils.equals(timeUnit.getSymbol(), editableStr)) {
                  unit = timeUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = TimeUnit2.valueOf(editableStr);
              }
              break;
            case 3:
              for (MassUnit massUnit : UnitCategory.filterByLocale(MassUnit.values(), MassUnit.EMPTY)) {
                if (TextUtils.equals(massUnit.getSymbol(), editableStr)) {
                  unit = massUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = MassUnit.valueOf(editableStr);
              }
              break;
            case 6:
              for (SpeedUnit speedUnit : UnitCategory.filterByLocale(SpeedUnit.values(), SpeedUnit.EMPTY)) {
                if (TextUtils.equals(speedUnit.getSymbol(), editableStr)) {
                  unit = speedUnit;
                  break;
                }
              }
              if (unit == null) {
                unit = SpeedUnit.valueOf(editableStr);
              }
              break;
            default:
              break;
          }
        } catch (Exception e) {
          // Text that names no known entry leaves the list unchanged.
        }
        // A null unit, from no match or an unhandled ordinal, leaves the adapter's selection and
        // contents untouched.
        if (unit != null) {
          ResultAdapter resultAdapter = (ResultAdapter) target;
          // The selection is recorded before the list is rebuilt, so it is already set when the
          // change is announced.
          resultAdapter.selectedUnit = unit;
          // Clearing first makes the list hold exactly the new unit's parts, not an accumulation
          // of earlier ones.
          resultAdapter.clear();
          resultAdapter.addAll(unit.getParts());
          resultAdapter.notifyDataSetChanged();
        }
    }
  }

  /**
   * Left empty because the watcher reacts only once an edit is complete.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
