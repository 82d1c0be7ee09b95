/*
 * Describes one calculator keypad as a grid of button definitions. Each row holds one column per
 * button, and a primary column count is kept alongside. Instances come from four constructors,
 * from JSON, from a Parcel, or by copying or cloning another keypad. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, and both handle exactly
 * four rows. The four reserved ids mark built-in keypads. Their JSON keeps only the id, so
 * fromJson rebuilds them by cloning the static templates at the end of the class, one template per
 * screen type.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldelio.notecal.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DisplayUtils2;
import unnamed.ErrorReporter3;
import unnamed.JsonMembers;
import unnamed.Logger3;
import unnamed.Logger5;
import unnamed.ResourceStrings;

/**
 * Keypad made of buttons. Its shape (columnSize, primaryColumnSize) is fixed when it is built,
 * from either the first row's width or the screen type and orientation. Being built-in depends
 * only on the id, and that switches getName, toJson and isEquivalent between their built-in and
 * custom paths.
 */
public final class ButtonKeypadDefinition implements KeypadDefinition
{
  /**
   * These are the ids of the built-in keypads. isBuiltin, getName, fromJson and
   * getBuiltinDefinition each match the same four ids with their own string literals, so a new
   * reserved id must be added in every one of those places.
   */
  static final String[] RESERVED_KEYPAD_IDS =
      new String[]{"NUMERIC_PAD", "MATH_PAD", "HEX_PAD", "LANDSCAPE_PAD"};

  /**
   * Decides whether this keypad is built-in, through isBuiltin. The two-argument constructor and
   * copy leave it null, and an object with a null id always counts as custom.
   */
  private String id;
  /**
   * The constructors derive this from the width: 5 or 6 columns give 3, 7 columns give 4, and
   * landscape gives 6. fromJson and setPrimaryColumnSize may later overwrite it with any int,
   * because nothing here checks its range.
   */
  private int primaryColumnSize;

  /**
   * The two-argument constructor leaves this at Java's default of false. The other constructors
   * and copy set it to true, and fromJson applies the stored flag afterwards.
   */
  private boolean enabled;
  /**
   * getName only reads this for custom keypads. Built-in ids get localized names instead, whatever
   * this field holds.
   */
  @Nullable private String name;

  /**
   * Set exactly once in every constructor. setButtonDefinitions and fromJson replace the grid
   * without recomputing this value, so it reflects the constructor's shape rather than the current
   * row lengths.
   */
  private final int columnSize;
  @NonNull private ScreenType screenType;
  @NonNull private final KeypadOrientation keypadOrientation;

  /**
   * Indexed as [row][column]. The row index is what getKeypadButtonDefinitions calls a pattern.
   * Every constructor here builds or receives four rows, but fromJson sizes the rows from the
   * JSON.
   */
  private ButtonDefinition[][] buttonDefinitions;

  /**
   * Recreates a keypad from a Parcel written by writeToParcel. Each read must match the
   * corresponding write in type and order, because a Parcel has no field names. One added or
   * swapped field shifts every read after it.
   */
  public ButtonKeypadDefinition(Parcel buffer)
  {
    // The order is id, name, enabled byte, primaryColumnSize, screenType name, columnSize,
    // orientation name, then four row arrays. This mirrors writeToParcel exactly.
    this.id = buffer.readString();
    this.name = buffer.readString();
    // Booleans travel as one byte, and any nonzero byte reads back as true. writeToParcel only
    // ever writes 1 or 0.
    this.enabled = buffer.readByte() != 0;
    this.primaryColumnSize = buffer.readInt();
    // Enums travel by their name(). valueOf throws IllegalArgumentException for a name the enum
    // does not have, and NullPointerException for a null string.
    this.screenType = ScreenType.valueOf(buffer.readString());
    this.columnSize = buffer.readInt();
    this.keypadOrientation = KeypadOrientation.valueOf(buffer.readString());

    // Always four rows, because writeToParcel always writes rows 0 to 3.
    this.buttonDefinitions = new ButtonDefinition[4][];

    // The ButtonDefinition class loader is passed so the Parcel can instantiate ButtonDefinition
    // objects. The reads must stay in row order 0 to 3.
    Parcelable[] row1 = buffer.readParcelableArray(ButtonDefinition.class.getClassLoader());
    Parcelable[] row2 = buffer.readParcelableArray(ButtonDefinition.class.getClassLoader());
    Parcelable[] row3 = buffer.readParcelableArray(ButtonDefinition.class.getClassLoader());
    Parcelable[] row4 = buffer.readParcelableArray(ButtonDefinition.class.getClassLoader());

    // readParcelableArray returns an array whose runtime type is Parcelable[], so a plain cast to
    // ButtonDefinition[] would throw ClassCastException. Arrays.copyOf with
    // ButtonDefinition[].class copies the elements into a correctly typed array instead, and
    // throws ArrayStoreException if an element is not a ButtonDefinition.
    this.buttonDefinitions[0] = Arrays.copyOf(row1, row1.length, ButtonDefinition[].class);
    this.buttonDefinitions[1] = Arrays.copyOf(row2, row2.length, ButtonDefinition[].class);
    this.buttonDefinitions[2] = Arrays.copyOf(row3, row3.length, ButtonDefinition[].class);
    this.buttonDefinitions[3] = Arrays.copyOf(row4, row4.length, ButtonDefinition[].class);
  }

  // Landscape keypad: the orientation is fixed and six columns are primary.
  public ButtonKeypadDefinition(
      String id, @NonNull ScreenType screenType, @NonNull ButtonDefinition[][] definitions)
  {
    // The static landscape templates use this constructor, with TABLET_7 and TABLET_10 screens.
    this.id = id;
    this.keypadOrientation = KeypadOrientation.LANDSCAPE;
    this.buttonDefinitions = definitions;
    // The width comes from row 0 alone. An empty outer array throws ArrayIndexOutOfBoundsException
    // here, and later rows are not checked against this width.
    this.columnSize = this.buttonDefinitions[0].length;
    this.screenType = screenType;
    // Six primary columns no matter how wide the rows are. Both landscape templates are 10 wide,
    // which gives 10 columns with 6 primary.
    this.primaryColumnSize = 6;

    this.enabled = true;
  }

  /**
   * General constructor for a given grid. It derives primaryColumnSize from the first row's width
   * and the orientation, and throws IllegalStateException (after reporting) for a width or
   * orientation it has no rule for. The static portrait templates are built through this
   * constructor, so an invalid template would fail the class's static initialization with
   * ExceptionInInitializerError.
   */
  public ButtonKeypadDefinition(
      String id,
      @NonNull ScreenType screenType,
      @NonNull KeypadOrientation keypadOrientation,
      @NonNull ButtonDefinition[][] definitions)
  {
    this.id = id;
    this.screenType = screenType;
    this.keypadOrientation = keypadOrientation;

    this.buttonDefinitions = definitions;
    // Only row 0's length is read. An empty outer array throws ArrayIndexOutOfBoundsException, and
    // ragged later rows are accepted as given.
    this.columnSize = this.buttonDefinitions[0].length;

    // A null orientation matches neither this branch nor LANDSCAPE, so it ends up in the final
    // else and throws.
    if (keypadOrientation == KeypadOrientation.PORTRAIT)
    {
      // The primary column count follows from the width of the first row.
      switch (this.columnSize)
      {
        // The 5-column and 6-column widths share the same primary size of 3.
        case 5: this.primaryColumnSize = 3; break;
        case 6: this.primaryColumnSize = 3; break;
        case 7: this.primaryColumnSize = 4; break;
        // Any other width, such as 4 or 8, is reported first and then aborts construction, so no
        // half-initialized keypad escapes.
        default:
        {
          ErrorReporter3.report("Unexpected column size");
          throw new IllegalStateException();
        }
      }
    }
    else if (keypadOrientation == KeypadOrientation.LANDSCAPE)
    {
      // In landscape the width is not checked; the primary count is simply 6.
      this.primaryColumnSize = 6;
    }
    else
    {
      // Reached for every orientation other than PORTRAIT and LANDSCAPE, including null. It
      // reports the problem before throwing, so the failure is recorded even if a caller catches
      // the exception.
      ErrorReporter3.report(
          "ButtonKeypadDefinition does not support KeypadOrientation.BOTH");
      throw new IllegalStateException();
    }

    this.enabled = true;
  }

  /**
   * Builds a blank keypad whose shape comes from the screen type and orientation rather than from
   * a grid. id and name stay null and enabled stays false. fromJson, copy and clone all start from
   * this constructor and then replace the grid and the fields they care about.
   */
  public ButtonKeypadDefinition(
      @NonNull ScreenType screenType, @NonNull KeypadOrientation keypadOrientation)
  {
    this.keypadOrientation = keypadOrientation;
    this.screenType = screenType;

    // Four rows, matching the Parcel format and the static templates.
    this.buttonDefinitions = new ButtonDefinition[4][];

    if (keypadOrientation == KeypadOrientation.PORTRAIT)
    {
      // Switching on a null screenType throws NullPointerException before any case is tried.
      switch (screenType)
      {
        case PHONE:
        {
          // This screen-type table gives the same results as the width table in the four-argument
          // constructor (5→3, 6→3, 7→4). A keypad built here and one built from a grid of the same
          // width therefore agree on primaryColumnSize.
          this.columnSize = 5;
          this.primaryColumnSize = 3;
          break;
        }
        case TABLET_7:
        {
          this.columnSize = 6;
          this.primaryColumnSize = 3;
          break;
        }
        case TABLET_10:
        {
          this.columnSize = 7;
          this.primaryColumnSize = 4;
          break;
        }
        default:
        {
          // Any screen type without a portrait layout is reported and then rejected with
          // IllegalStateException.
          ErrorReporter3.report("Unexpected screenType");
          throw new IllegalStateException();
        }
      }
    }
    else if (keypadOrientation == KeypadOrientation.LANDSCAPE)
    {
      // Landscape is 10 wide with 6 primary for every screen type, PHONE included, even though
      // getBuiltinDefinition has no PHONE landscape template.
      this.columnSize = 10;
      this.primaryColumnSize = 6;
    }
    else
    {
      // Reached for any other orientation, including null, with the same report-then-throw
      // handling as the four-argument constructor.
      ErrorReporter3.report(
          "ButtonKeypadDefinition does not support KeypadOrientation.BOTH");
      throw new IllegalStateException();
    }

    // Fill every row with empty buttons.
    for (int i = 0; i < this.buttonDefinitions.length; i++)
    {
      this.buttonDefinitions[i] = new ButtonDefinition[this.columnSize];
      for (int j = 0; j < this.columnSize; j++)
      {
        this.buttonDefinitions[i][j] = new ButtonDefinition();
      }
    }
  }

  /**
   * Returns the width fixed at construction. It is not recomputed when the grid is replaced, so it
   * can differ from the current row lengths.
   */
  public int getColumnSize()
  {
    return this.columnSize;
  }

  @NonNull
  @Override
  public String getId()
  {
    return id;
  }

  /**
   * Returns the live row array, not a copy, so writing into it changes this keypad. pattern is a
   * row index from 0 to the row count minus 1; anything outside that range throws
   * ArrayIndexOutOfBoundsException.
   */
  public ButtonDefinition[] getKeypadButtonDefinitions(int pattern)
  {
    return buttonDefinitions[pattern];
  }

  @NonNull
  @Override
  public KeypadOrientation getKeypadOrientation()
  {
    return keypadOrientation;
  }

  @Override
  public KeypadType getKeypadType()
  {
    // Constant for this class, and the same value toJson writes under "keypadType".
    return KeypadType.BUTTON_PAD;
  }

  @NonNull
    @Override
  public String getName()
  {
    // Built-in keypads get their display name from string resources, so the stored name is ignored
    // for them. HEX_PAD maps to the bit-operation string, not to a hex-named one.
    if (this.isBuiltin())
    {
      if ("NUMERIC_PAD".equals(this.id))
      {
        return ResourceStrings.getString(R.string.keypad_name_numeric);
      }
      else if ("MATH_PAD".equals(this.id))
      {
        return ResourceStrings.getString(R.string.keypad_name_math);
      }
      else if ("HEX_PAD".equals(this.id))
      {
        return ResourceStrings.getString(R.string.keypad_name_bit_operation);
      }
      else if ("LANDSCAPE_PAD".equals(this.id))
      {
        return ResourceStrings.getString(R.string.keypad_name_landscape);
      }
    }
    // Custom keypads return the stored name, which may be null if setName or fromJson never
    // supplied one.
    return name;
  }

  /**
   * Returns the value the constructor derived, unless setPrimaryColumnSize or fromJson has
   * overwritten it since.
   */
  public int getPrimaryColumnSize()
  {
    return primaryColumnSize;
  }

  @NonNull
  @Override
  public ScreenType getScreenType()
  {
    return screenType;
  }

  @Override
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Stricter than isEquivalent: it also requires the same id, name and primaryColumnSize, then
   * delegates the rest. TextUtils.equals counts two nulls as equal, so two unnamed keypads match
   * on name. A null argument throws NullPointerException when its id is read.
   */
  public boolean isEqual(ButtonKeypadDefinition anotherDefinition)
  {
    if (!TextUtils.equals(this.id, anotherDefinition.id))
    {
      return false;
    }
    if (!TextUtils.equals(this.name, anotherDefinition.name))
    {
      return false;
    }
    // This check matters for built-in keypads, because isEquivalent's built-in path never compares
    // primaryColumnSize.
    if (this.primaryColumnSize != anotherDefinition.primaryColumnSize)
    {
      return false;
    }
    return this.isEquivalent(anotherDefinition);
  }

  /**
   * Layout comparison. Built-in keypads are equivalent when they share an id and screen type, with
   * the buttons left uncompared. Custom keypads must match in orientation, screen type,
   * primaryColumnSize and every button through ButtonDefinition.isEquivalent. Names and ids of
   * custom keypads are ignored, so a renamed copy still counts as equivalent.
   */
  @Override
  public boolean isEquivalent(KeypadDefinition o)
  {
    // instanceof is false for null, so a null argument returns false here instead of throwing.
    if (!(o instanceof ButtonKeypadDefinition))
    {
      return false;
    }
    if (this.keypadOrientation != ((ButtonKeypadDefinition) o).keypadOrientation)
    {
      return false;
    }
    // A built-in and a custom keypad are never equivalent, even if their grids happen to match.
    if (this.isBuiltin() != o.isBuiltin())
    {
      return false;
    }
    // For built-in keypads the id and screen type select one fixed template, so comparing them
    // stands in for comparing the buttons.
    if (this.isBuiltin())
    {
      return TextUtils.equals(this.getId(), o.getId()) &&
          this.screenType == ((ButtonKeypadDefinition) o).screenType;
    }
    else
    {
      if (this.screenType != ((ButtonKeypadDefinition) o).screenType)
      {
        return false;
      }
      if (this.primaryColumnSize != ((ButtonKeypadDefinition) o).primaryColumnSize)
      {
        return false;
      }
      // The loops walk this keypad's shape and index into the other's. A shorter row or a missing
      // row on the other side throws ArrayIndexOutOfBoundsException, and a null cell throws
      // NullPointerException. The catch turns any such exception into false.
      try
      {
        for (int i = 0; i < this.buttonDefinitions.length; i++)
        {
          for (int j = 0; j < this.buttonDefinitions[i].length; j++)
          {
            // Compares cell [i][j] of both keypads through ButtonDefinition.isEquivalent. The
            // first mismatch ends the scan.
            if (!this.getKeypadButtonDefinitions(i)[j].isEquivalent(
                ((ButtonKeypadDefinition) o).getKeypadButtonDefinitions(i)[j]))
            {
              return false;
            }
          }
        }
      }
      catch (Exception ex)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns this so calls can be chained. Setting one of the reserved ids makes the keypad
   * built-in from then on, which changes what getName, toJson and isEquivalent do.
   */
  @NonNull
  public ButtonKeypadDefinition setId(String id)
  {
    this.id = id;
    return this;
  }

  /**
   * Returns this for chaining. The name has no effect on getName while the id is a built-in one.
   */
  @NonNull
  public ButtonKeypadDefinition setName(@Nullable String name)
  {
    this.name = name;
    return this;
  }

  /**
   * Writes the fields in the exact order the Parcel constructor reads them: id, name, enabled,
   * primaryColumnSize, screenType, columnSize, orientation, rows 0 to 3. Enums are written as
   * name() strings and read back with valueOf. Exactly four rows are written, so the grid must
   * have at least four rows when this runs.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(id);
    dest.writeString(name);
    // A boolean is stored as one byte, 1 or 0. The Parcel constructor reads any nonzero byte as
    // true.
    dest.writeByte((byte) (this.enabled ? 1 : 0));
    dest.writeInt(this.primaryColumnSize);
    dest.writeString(this.screenType.name());
    dest.writeInt(this.columnSize);
    dest.writeString(this.keypadOrientation.name());

    // Each row is a separate Parcelable array, written with the caller's flags. The Parcel
    // constructor reads the four arrays back in this same order.
    dest.writeParcelableArray(this.buttonDefinitions[0], flags);
    dest.writeParcelableArray(this.buttonDefinitions[1], flags);
    dest.writeParcelableArray(this.buttonDefinitions[2], flags);
    dest.writeParcelableArray(this.buttonDefinitions[3], flags);
  }

  /**
   * Returns this so fromJson can chain it directly onto clone().
   */
  @NonNull
  @Override
  public ButtonKeypadDefinition setEnabled(boolean b)
  {
    this.enabled = b;
    return this;
  }

  /**
   * Built-in status follows the id alone; no other field is stored or consulted for it.
   */
  @Override
  public boolean isBuiltin()
  {
    return isBuiltin(this.id);
  }

  /**
   * Serializes a keypad for storage. Built-in keypads get only keypadType, screenType, id and
   * enabled, because fromJson rebuilds their layout from the static templates. Custom keypads also
   * get the name, primaryColumnSize, orientation and the full grid. columnSize is never written;
   * fromJson derives it again from the screen type and orientation.
   */
  @Override
  public JsonObject toJson()
  {
    JsonObject json = new JsonObject();
    json.addProperty("keypadType", KeypadType.BUTTON_PAD.name());
    json.addProperty("screenType", this.screenType.name());
    // The id is left out when it is null or empty. fromJson then treats the keypad as custom,
    // since only the four reserved ids count as built-in.
    if (!TextUtils.isEmpty(this.id))
    {
      json.addProperty("id", this.id);
    }
    json.addProperty("enabled", this.enabled);
    // The built-in path stops here, so changes made to a built-in keypad's buttons are not saved.
    if (!this.isBuiltin())
    {
      // The name is left out when it is null or empty.
      if (!TextUtils.isEmpty(this.name))
      {
        json.addProperty("name", this.name);
      }
      json.addProperty("primaryColumnSize", this.primaryColumnSize);
      json.addProperty("keypadOrientation", this.keypadOrientation.name());
      // Nested arrays mirror the grid's [row][column] layout. For example, a custom PHONE portrait
      // keypad becomes 4 arrays of 5 button objects each, in row order.
      JsonArray rows = new JsonArray();
      for (ButtonDefinition[] buttonDefinitions : this.buttonDefinitions)
      {
        JsonArray row = new JsonArray();
        for (ButtonDefinition definition : buttonDefinitions)
        {
          row.add(definition.toJson());
        }
        rows.add(row);
      }
      json.add("definitions", rows);
    }
    return json;
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written into the Parcel, so no content flags are reported.
    return 0;
  }

  /**
   * Stores the given array itself rather than a copy. columnSize is not updated to match the new
   * grid.
   */
  public void setButtonDefinitions(ButtonDefinition[][] buttonDefinitions)
  {
    this.buttonDefinitions = buttonDefinitions;
  }

  /**
   * Overwrites the derived value without checking it against the width.
   */
  public void setPrimaryColumnSize(int primaryColumnSize)
  {
    this.primaryColumnSize = primaryColumnSize;
  }

  /**
   * Rebuilds a keypad from toJson output. It reads the id and enabled flag, then takes the screen
   * type from the JSON when present, falling back to the current activity's screen. Built-in ids
   * return a fresh clone of the matching static template, or null if no template fits the screen
   * type. Any other id builds a blank keypad for the screen type and orientation, then overwrites
   * its id, name, enabled flag, primaryColumnSize and whole grid from the JSON.
   */
  public static ButtonKeypadDefinition fromJson(@NonNull Activity activity, JsonObject json)
  {
    String id = JsonMembers.getString(json, "id");
    boolean enabled = JsonMembers.getBoolean(json, "enabled", Boolean.TRUE);
    // The device's screen type is only a fallback. A stored screenType wins, so a keypad saved on
    // one screen type reloads with that layout on another device.
    ScreenType screenType = DisplayUtils2.getScreenType(activity);
    if (JsonMembers.hasScreenType(json))
    {
      // ScreenType.valueOf throws IllegalArgumentException if the stored name is not one of the
      // enum's constants.
      screenType = ScreenType.valueOf(JsonMembers.getString(json, "screenType"));
    }
    // Built-in keypads are copies of the static definitions for the screen type.
    if (isBuiltin(id))
    {
      // Each branch returns clone() rather than the template itself, so edits to the result never
      // reach the shared static instances.
      switch (screenType)
      {
        case PHONE:
        {
          if ("NUMERIC_PAD".equals(id))
          {
            // clone() starts with enabled false, because it is built through the two-argument
            // constructor. setEnabled applies the stored flag afterwards.
            return PHONE_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
          }
          else if ("MATH_PAD".equals(id))
          {
            return PHONE_MATH_PAD.clone().setEnabled(enabled);
          }
          else if ("HEX_PAD".equals(id))
          {
            return PHONE_HEX_PAD.clone().setEnabled(enabled);
          }
          // PHONE has no landscape template, so LANDSCAPE_PAD on a phone returns null, as does any
          // other id not listed for this screen type.
          return null;
        }
        case TABLET_7:
        {
          if ("NUMERIC_PAD".equals(id))
          {
            return TABLET7_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
          }
          else if ("MATH_PAD".equals(id))
          {
            return TABLET7_MATH_PAD.clone().setEnabled(enabled);
          }
          else if ("HEX_PAD".equals(id))
          {
            return TABLET7_HEX_PAD.clone().setEnabled(enabled);
          }
          else if ("LANDSCAPE_PAD".equals(id))
          {
            return TABLET7_LANDSCAPE_CALCULATOR_PAD.clone().setEnabled(enabled);
          }
          return null;
        }
        case TABLET_10:
        {
          if ("NUMERIC_PAD".equals(id))
          {
            return TABLET10_NUMERIC_CALCULATOR_PAD.clone().setEnabled(enabled);
          }
          else if ("MATH_PAD".equals(id))
          {
            return TABLET10_MATH_PAD.clone().setEnabled(enabled);
          }
          else if ("HEX_PAD".equals(id))
          {
            return TABLET10_HEX_PAD.clone().setEnabled(enabled);
          }
          else if ("LANDSCAPE_PAD".equals(id))
          {
            return TABLET10_LANDSCAPE_CALCULATOR_PAD.clone().setEnabled(enabled);
          }
          return null;
        }
        default:
        {
          // Other screen types are only logged. Control then falls out of the switch to the null
          // return below.
          Logger5.reportUnexpected(String.valueOf(screenType), "Unexpected screenType: ");
        }
      }
      return null;
    }

    // Missing orientation defaults to portrait, which matches older JSON that lacks the member.
    KeypadOrientation keypadOrientation = KeypadOrientation.PORTRAIT;
    if (json.has("keypadOrientation"))
    {
      // KeypadOrientation.valueOf throws on an unknown name. A stored orientation that is neither
      // PORTRAIT nor LANDSCAPE passes this line but makes the constructor below throw
      // IllegalStateException.
      keypadOrientation = KeypadOrientation.valueOf(JsonMembers.getString(json, "keypadOrientation"));
    }
    // The constructor supplies columnSize and a default primaryColumnSize for this screen type and
    // orientation. Its grid of empty buttons is discarded a few lines further down.
    ButtonKeypadDefinition definition =
        new ButtonKeypadDefinition(screenType, keypadOrientation);

    // Private fields can be assigned directly here because this static method belongs to the same
    // class.
    definition.id = id;
    definition.name = JsonMembers.getString(json, "name");
    definition.enabled = enabled;
    // The stored primaryColumnSize replaces the derived one unconditionally, so a custom keypad
    // keeps whatever value was saved.
    definition.primaryColumnSize = JsonMembers.getInt(json, "primaryColumnSize");

    // Gson's JsonObject.getAsJsonArray returns null when the member is absent, and the size() call
    // would then throw NullPointerException. The row count comes from the JSON and need not be
    // four, although writeToParcel later writes exactly four rows.
    JsonArray definitons = json.getAsJsonArray("definitions");
    definition.buttonDefinitions = new ButtonDefinition[definitons.size()][];
    for (int i = 0; i < definitons.size(); i++)
    {
      // getAsJsonArray on a row element throws IllegalStateException if that element is not an
      // array. Each row's length comes from the JSON, so rows can differ from columnSize and from
      // each other.
      JsonArray subArray = definitons.get(i).getAsJsonArray();
      JsonArray values = subArray;
      definition.buttonDefinitions[i] = new ButtonDefinition[values.size()];
      for (int j = 0; j < values.size(); j++)
      {
        // Each cell is parsed by ButtonDefinition.fromJson in row-major order, matching how toJson
        // wrote them.
        definition.buttonDefinitions[i][j] =
            ButtonDefinition.fromJson(subArray.get(j).getAsJsonObject());
      }
    }

    return definition;
  }

  /**
   * Returns the shared static template itself, not a clone. A caller that modifies the result
   * changes the template used by every later fromJson and getBuiltinDefinition call. An unknown
   * id, or an id without a template for the screen type, is logged and yields null.
   */
  public static ButtonKeypadDefinition getBuiltinDefinition(String id, @NonNull ScreenType screenType)
  {
    if ("NUMERIC_PAD".equals(id))
    {
      // Switching on a null screenType throws NullPointerException. Screen types with no case
      // leave the switch and fall through to the log at the end.
      switch (screenType)
      {
        case PHONE: return PHONE_NUMERIC_CALCULATOR_PAD;
        case TABLET_7: return TABLET7_NUMERIC_CALCULATOR_PAD;
        case TABLET_10: return TABLET10_NUMERIC_CALCULATOR_PAD;
      }
    }
    else if ("MATH_PAD".equals(id))
    {
      switch (screenType)
      {
        case PHONE: return PHONE_MATH_PAD;
        case TABLET_7: return TABLET7_MATH_PAD;
        case TABLET_10: return TABLET10_MATH_PAD;
      }
    }
    else if ("HEX_PAD".equals(id))
    {
      switch (screenType)
      {
        case PHONE: return PHONE_HEX_PAD;
        case TABLET_7: return TABLET7_HEX_PAD;
        case TABLET_10: return TABLET10_HEX_PAD;
      }
    }
    else if ("LANDSCAPE_PAD".equals(id))
    {
      // Only the tablet screen types have a landscape template, so LANDSCAPE_PAD with PHONE falls
      // through to the log and returns null.
      switch (screenType)
      {
        case TABLET_7: return TABLET7_LANDSCAPE_CALCULATOR_PAD;
        case TABLET_10: return TABLET10_LANDSCAPE_CALCULATOR_PAD;
      }
    }
    // Reached for any id outside the four reserved ones, including null, and for a reserved id
    // that has no template for the given screen type.
    Logger3.report("Unexpected id: ", id, " for screenType: ", screenType);
    return null;
  }

  /**
   * The string literal is the receiver of each equals call, so a null id simply returns false.
   */
  public static boolean isBuiltin(String id)
  {
    return "NUMERIC_PAD".equals(id) || "MATH_PAD".equals(id) || "HEX_PAD".equals(id) ||
        "LANDSCAPE_PAD".equals(id);
  }

  /**
   * Makes an editable custom keypad with the same shape and buttons. id and name stay null, so the
   * copy is never built-in even when the source is, and it starts enabled. Every cell is cloned,
   * so changing the copy's buttons leaves the source untouched.
   */
  @Override
  public KeypadDefinition copy()
  {
    ButtonKeypadDefinition newOne = new ButtonKeypadDefinition(this.screenType, this.keypadOrientation);
    newOne.setEnabled(true);
    // The source's primaryColumnSize replaces the one the constructor derived, which matters when
    // fromJson or the setter had overwritten it.
    newOne.setPrimaryColumnSize(this.primaryColumnSize);

    // The new grid takes its row count and row lengths from the source, not from the constructor's
    // shape. Each cell is cloned individually, and a null cell in the source would throw
    // NullPointerException here.
    ButtonDefinition[][] newDefinitions = new ButtonDefinition[buttonDefinitions.length][];
    for (int i = 0; i < this.buttonDefinitions.length; i++)
    {
      newDefinitions[i] = new ButtonDefinition[this.buttonDefinitions[i].length];
      for (int j = 0; j < this.buttonDefinitions[i].length; j++)
      {
        newDefinitions[i][j] = this.buttonDefinitions[i][j].clone();
      }
    }
    newOne.setButtonDefinitions(newDefinitions);
    return newOne;
  }

  /**
   * Like copy, but it keeps the id and name, so a clone of a built-in template is still built-in.
   * enabled is not carried over: the two-argument constructor leaves it false, and fromJson sets
   * it right after cloning.
   */
  @Override
  public ButtonKeypadDefinition clone()
  {
    // This constructor also throws IllegalStateException if the source's screen type or
    // orientation has no layout rule, such as PHONE in portrait being fine but an unsupported
    // screen type failing.
    ButtonKeypadDefinition newOne = new ButtonKeypadDefinition(this.screenType, this.keypadOrientation);
    newOne.setId(this.id);
    newOne.setName(this.name);
    newOne.setPrimaryColumnSize(this.primaryColumnSize);

    // The same deep copy as in copy(): the grid takes the source's shape and every cell is a
    // ButtonDefinition.clone, so the clone shares no button objects with the template.
    ButtonDefinition[][] newDefinitions = new ButtonDefinition[buttonDefinitions.length][];
    for (int i = 0; i < this.buttonDefinitions.length; i++)
    {
      newDefinitions[i] = new ButtonDefinition[this.buttonDefinitions[i].length];
      for (int j = 0; j < this.buttonDefinitions[i].length; j++)
      {
        newDefinitions[i][j] = this.buttonDefinitions[i][j].clone();
      }
    }
    newOne.setButtonDefinitions(newDefinitions);
    return newOne;
  }

  /**
   * Returns false as soon as any cell has no main action, and true otherwise. A grid with no rows,
   * or only empty rows, has no cells to check and returns true. A null cell throws
   * NullPointerException.
   */
  public boolean validate()
  {
    for (ButtonDefinition[] buttonDefinitions : this.buttonDefinitions)
    {
      for (ButtonDefinition buttonDefinition : buttonDefinitions)
      {
        if (buttonDefinition.getMainAction() == null)
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Android's Parcelable mechanism reads this public static CREATOR field to rebuild instances. It
   * delegates to the Parcel constructor above.
   */
  public static final Creator<ButtonKeypadDefinition> CREATOR = new Creator<ButtonKeypadDefinition>()
  {
    @Override
    public ButtonKeypadDefinition createFromParcel(Parcel source)
    {
      return new ButtonKeypadDefinition(source);
    }

    @Override
    public ButtonKeypadDefinition[] newArray(int size)
    {
      // Only allocates the typed array; its elements stay null until filled.
      return new ButtonKeypadDefinition[size];
    }
  };

  /**
   * Built-in numeric layout for phones. The rows are 5 wide, so the four-argument constructor
   * derives 3 primary columns. This and the other templates are built during class initialization
   * and are shared by fromJson, through clone, and by getBuiltinDefinition, directly.
   */
  static final ButtonKeypadDefinition PHONE_NUMERIC_CALCULATOR_PAD =
      new ButtonKeypadDefinition("NUMERIC_PAD", ScreenType.PHONE, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_4),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_5),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_6),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY,StaticButtonAction.STATEMENT_OPEN_PARENTHESIS,StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE,StaticButtonAction.OPERATOR_PERCENT, StaticButtonAction.OPERATOR_MOD),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_2),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_3),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS,StaticButtonAction.COMMAND_SUBTOTAL),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS,StaticButtonAction.COMMAND_ANS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                  new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in math layout for phones: 4 rows of 5 buttons, which derives 3 primary columns.
   */
  static final ButtonKeypadDefinition PHONE_MATH_PAD =
      new ButtonKeypadDefinition("MATH_PAD", ScreenType.PHONE, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_SIN,StaticButtonAction.FUNCTION_ASIN,StaticButtonAction.FUNCTION_SINH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_COS,StaticButtonAction.FUNCTION_ACOS,StaticButtonAction.FUNCTION_COSH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_TAN,StaticButtonAction.FUNCTION_ATAN,StaticButtonAction.FUNCTION_TANH),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10,StaticButtonAction.FUNCTION_LOG2,StaticButtonAction.FUNCTION_LN),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MOD),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND,StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL,StaticButtonAction.FUNCTION_ROUND_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR,StaticButtonAction.FUNCTION_ROUND_DOWN),
                  new ButtonDefinition(
                      StaticButtonAction.OPERATOR_FACTORIAL,StaticButtonAction.OPERATOR_PERMUTATION,StaticButtonAction.OPERATOR_COMBINATION),
                  new ButtonDefinition(
                      StaticButtonAction.OPERATOR_POWER,StaticButtonAction.OPERATOR_SQUARE,StaticButtonAction.OPERATOR_CUBE),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT,StaticButtonAction.FUNCTION_CBRT),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST)
              },
          });

  /**
   * Built-in bit-operation layout for phones, looked up by the HEX_PAD id: 4 rows of 5 buttons, 3
   * primary columns.
   */
  static final ButtonKeypadDefinition PHONE_HEX_PAD =
      new ButtonKeypadDefinition("HEX_PAD", ScreenType.PHONE, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_A),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_B),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_C),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_D),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_E),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_F),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.OPERATOR_AND),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_LEFT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_HEX),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_BIN),
              },
          });

  /**
   * Built-in numeric layout for TABLET_7 screens. The rows are 6 wide, which derives 3 primary
   * columns, the same count the phone layouts get.
   */
  static final ButtonKeypadDefinition TABLET7_NUMERIC_CALCULATOR_PAD =
      new ButtonKeypadDefinition("NUMERIC_PAD", ScreenType.TABLET_7, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_4),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_5),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_6),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE,StaticButtonAction.OPERATOR_MOD),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_2),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_3),
                  new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS,StaticButtonAction.COMMAND_SUBTOTAL),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS,StaticButtonAction.COMMAND_ANS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                  new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PERCENT),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in math layout for TABLET_7 screens: 4 rows of 6 buttons, 3 primary columns.
   */
  static final ButtonKeypadDefinition TABLET7_MATH_PAD =
      new ButtonKeypadDefinition("MATH_PAD", ScreenType.TABLET_7, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_SIN,StaticButtonAction.FUNCTION_ASIN,StaticButtonAction.FUNCTION_SINH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_COS,StaticButtonAction.FUNCTION_ACOS,StaticButtonAction.FUNCTION_COSH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_TAN,StaticButtonAction.FUNCTION_ATAN,StaticButtonAction.FUNCTION_TANH),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10,StaticButtonAction.FUNCTION_LOG2,StaticButtonAction.FUNCTION_LN),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MOD),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND,StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL,StaticButtonAction.FUNCTION_ROUND_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR,StaticButtonAction.FUNCTION_ROUND_DOWN),
                  new ButtonDefinition(
                      StaticButtonAction.OPERATOR_FACTORIAL,StaticButtonAction.OPERATOR_PERMUTATION,StaticButtonAction.OPERATOR_COMBINATION),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT,StaticButtonAction.FUNCTION_CBRT),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                  new ButtonDefinition(
                      StaticButtonAction.OPERATOR_POWER,StaticButtonAction.OPERATOR_SQUARE,StaticButtonAction.OPERATOR_CUBE),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV,StaticButtonAction.COMMAND_MOVE_FIRST,StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT,StaticButtonAction.COMMAND_MOVE_LAST,StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in bit-operation layout for TABLET_7 screens: 4 rows of 6 buttons, 3 primary columns.
   */
  static final ButtonKeypadDefinition TABLET7_HEX_PAD =
      new ButtonKeypadDefinition("HEX_PAD", ScreenType.TABLET_7, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_A),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_B),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_C),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,LineReferenceButtonAction.INSTANCE, StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_D),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_E),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_F),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.OPERATOR_AND),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_HEX),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_LEFT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_BIN),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV,StaticButtonAction.COMMAND_MOVE_FIRST,StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT,StaticButtonAction.COMMAND_MOVE_LAST,StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in numeric layout for TABLET_10 screens. The rows are 7 wide, which derives 4 primary
   * columns.
   */
  static final ButtonKeypadDefinition TABLET10_NUMERIC_CALCULATOR_PAD =
      new ButtonKeypadDefinition("NUMERIC_PAD", ScreenType.TABLET_10, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_4),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_5),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_6),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE,StaticButtonAction.OPERATOR_MOD),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_2),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_3),
                  new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                  new ButtonDefinition(
                      StaticButtonAction.OPERATOR_FACTORIAL,StaticButtonAction.OPERATOR_PERMUTATION,StaticButtonAction.OPERATOR_COMBINATION),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS,StaticButtonAction.COMMAND_SUBTOTAL),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS,StaticButtonAction.COMMAND_ANS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                  new ButtonDefinition(DecimalPointButtonAction.INSTANCE, ArgumentSeparatorButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PERCENT),
                  new ButtonDefinition(
                      StaticButtonAction.OPERATOR_POWER,StaticButtonAction.OPERATOR_SQUARE,StaticButtonAction.OPERATOR_CUBE),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in math layout for TABLET_10 screens: 4 rows of 7 buttons, 4 primary columns.
   */
  static final ButtonKeypadDefinition TABLET10_MATH_PAD =
      new ButtonKeypadDefinition("MATH_PAD", ScreenType.TABLET_10, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_SIN,StaticButtonAction.FUNCTION_ASIN,StaticButtonAction.FUNCTION_SINH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_COS,StaticButtonAction.FUNCTION_ACOS,StaticButtonAction.FUNCTION_COSH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_TAN,StaticButtonAction.FUNCTION_ATAN,StaticButtonAction.FUNCTION_TANH),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PERMUTATION),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10,StaticButtonAction.FUNCTION_LOG2,StaticButtonAction.FUNCTION_LN),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MOD),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_COMBINATION),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND,StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL,StaticButtonAction.FUNCTION_ROUND_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR,StaticButtonAction.FUNCTION_ROUND_DOWN),
                  new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_CBRT),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                  new ButtonDefinition(
                      StaticButtonAction.OPERATOR_POWER,StaticButtonAction.OPERATOR_SQUARE,StaticButtonAction.OPERATOR_CUBE),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV,StaticButtonAction.COMMAND_MOVE_FIRST,StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT,StaticButtonAction.COMMAND_MOVE_LAST,StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in bit-operation layout for TABLET_10 screens: 4 rows of 7 buttons, 4 primary columns.
   */
  static final ButtonKeypadDefinition TABLET10_HEX_PAD =
      new ButtonKeypadDefinition("HEX_PAD", ScreenType.TABLET_10, KeypadOrientation.PORTRAIT,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_A),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_B),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_C),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_D),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_OPEN_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_E),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_F),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_LEFT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                  new ButtonDefinition(StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.OPERATOR_AND),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_HEX),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_1),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_0),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_00),
                  new ButtonDefinition(LineReferenceButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_BIN),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_PREV, StaticButtonAction.COMMAND_MOVE_FIRST, StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(
                      StaticButtonAction.COMMAND_MOVE_NEXT, StaticButtonAction.COMMAND_MOVE_LAST, StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in landscape layout for TABLET_7 screens. It uses the three-argument constructor, which
   * fixes LANDSCAPE orientation and 6 primary columns; the 10-wide rows give columnSize 10,
   * matching what the two-argument constructor assigns to landscape.
   */
  static final ButtonKeypadDefinition TABLET7_LANDSCAPE_CALCULATOR_PAD =
      new ButtonKeypadDefinition("LANDSCAPE_PAD", ScreenType.TABLET_7,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_SIN,StaticButtonAction.FUNCTION_ASIN,StaticButtonAction.FUNCTION_SINH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_COS,StaticButtonAction.FUNCTION_ACOS,StaticButtonAction.FUNCTION_COSH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_TAN,StaticButtonAction.FUNCTION_ATAN,StaticButtonAction.FUNCTION_TANH),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_AND,StaticButtonAction.OPERATOR_SHIFT_LEFT,StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,LineReferenceButtonAction.INSTANCE,StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_4,StaticButtonAction.NUMERIC_D),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_5,StaticButtonAction.NUMERIC_E),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_6,StaticButtonAction.NUMERIC_F),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10,StaticButtonAction.FUNCTION_LOG2,StaticButtonAction.FUNCTION_LN),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY,StaticButtonAction.STATEMENT_OPEN_PARENTHESIS,StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE,StaticButtonAction.OPERATOR_PERCENT,StaticButtonAction.OPERATOR_MOD),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_1,StaticButtonAction.NUMERIC_A),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_2,StaticButtonAction.NUMERIC_B),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_3,StaticButtonAction.NUMERIC_C),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND,StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL,StaticButtonAction.FUNCTION_ROUND_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR,StaticButtonAction.FUNCTION_ROUND_DOWN),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_HEX,StaticButtonAction.OPERATOR_BIN,StaticButtonAction.OPERATOR_OCT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL,StaticButtonAction.OPERATOR_PERMUTATION,StaticButtonAction.OPERATOR_COMBINATION),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS,StaticButtonAction.COMMAND_SUBTOTAL),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_0,StaticButtonAction.NUMERIC_00,StaticButtonAction.NUMERIC_000),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                  new ButtonDefinition(DecimalPointButtonAction.INSTANCE,ArgumentSeparatorButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT,StaticButtonAction.FUNCTION_CBRT),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_MAX,StaticButtonAction.FUNCTION_MIN,StaticButtonAction.FUNCTION_MEDIAN),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_SUM,StaticButtonAction.FUNCTION_AVG,StaticButtonAction.FUNCTION_VAR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_POWER,StaticButtonAction.OPERATOR_SQUARE,StaticButtonAction.OPERATOR_CUBE),
                  new ButtonDefinition(StaticButtonAction.WHITESPACE,LeftCommentButtonAction.INSTANCE,RightCommentButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV,StaticButtonAction.COMMAND_MOVE_FIRST,StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT,StaticButtonAction.COMMAND_MOVE_LAST,StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });

  /**
   * Built-in landscape layout for TABLET_10 screens. Its buttons are the same as the TABLET_7
   * landscape template, with 10 columns and 6 primary columns, and fromJson and
   * getBuiltinDefinition pick between the two by screen type.
   */
  static final ButtonKeypadDefinition TABLET10_LANDSCAPE_CALCULATOR_PAD =
      new ButtonKeypadDefinition("LANDSCAPE_PAD", ScreenType.TABLET_10,
          new ButtonDefinition[][]{
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_7),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_8),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_9),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_SIN,StaticButtonAction.FUNCTION_ASIN,StaticButtonAction.FUNCTION_SINH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_COS,StaticButtonAction.FUNCTION_ACOS,StaticButtonAction.FUNCTION_COSH),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_TAN,StaticButtonAction.FUNCTION_ATAN,StaticButtonAction.FUNCTION_TANH),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_AND,StaticButtonAction.OPERATOR_SHIFT_LEFT,StaticButtonAction.OPERATOR_SHIFT_RIGHT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_OR),
                  new ButtonDefinition(StaticButtonAction.COMMAND_BACKSPACE,StaticButtonAction.COMMAND_CLEAR_ALL,StaticButtonAction.COMMAND_CLEAR_LINE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_RETURN,LineReferenceButtonAction.INSTANCE,StaticButtonAction.OPERATOR_ASSIGNMENT),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_4,StaticButtonAction.NUMERIC_D),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_5,StaticButtonAction.NUMERIC_E),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_6,StaticButtonAction.NUMERIC_F),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_LOG10,StaticButtonAction.FUNCTION_LOG2,StaticButtonAction.FUNCTION_LN),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_EXP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ABS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_XOR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_NOT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MULTIPLY,StaticButtonAction.STATEMENT_OPEN_PARENTHESIS,StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_DIVIDE,StaticButtonAction.OPERATOR_PERCENT,StaticButtonAction.OPERATOR_MOD),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_1,StaticButtonAction.NUMERIC_A),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_2,StaticButtonAction.NUMERIC_B),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_3,StaticButtonAction.NUMERIC_C),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_ROUND,StaticButtonAction.FUNCTION_ROUND_HALF_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_CEIL,StaticButtonAction.FUNCTION_ROUND_UP),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_FLOOR,StaticButtonAction.FUNCTION_ROUND_DOWN),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_HEX,StaticButtonAction.OPERATOR_BIN,StaticButtonAction.OPERATOR_OCT),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_FACTORIAL,StaticButtonAction.OPERATOR_PERMUTATION,StaticButtonAction.OPERATOR_COMBINATION),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_PLUS,StaticButtonAction.COMMAND_SUBTOTAL),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_MINUS),
              },
              new ButtonDefinition[]{
                  new ButtonDefinition(StaticButtonAction.NUMERIC_0,StaticButtonAction.NUMERIC_00,StaticButtonAction.NUMERIC_000),
                  new ButtonDefinition(StaticButtonAction.NUMERIC_PI),
                  new ButtonDefinition(DecimalPointButtonAction.INSTANCE,ArgumentSeparatorButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_SQRT_ROOT,StaticButtonAction.FUNCTION_CBRT),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_MAX,StaticButtonAction.FUNCTION_MIN,StaticButtonAction.FUNCTION_MEDIAN),
                  new ButtonDefinition(StaticButtonAction.FUNCTION_SUM,StaticButtonAction.FUNCTION_AVG,StaticButtonAction.FUNCTION_VAR),
                  new ButtonDefinition(StaticButtonAction.OPERATOR_POWER,StaticButtonAction.OPERATOR_SQUARE,StaticButtonAction.OPERATOR_CUBE),
                  new ButtonDefinition(StaticButtonAction.WHITESPACE,LeftCommentButtonAction.INSTANCE,RightCommentButtonAction.INSTANCE),
                  new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_PREV,StaticButtonAction.COMMAND_MOVE_FIRST,StaticButtonAction.COMMAND_SELECT_FIRST),
                  new ButtonDefinition(StaticButtonAction.COMMAND_MOVE_NEXT,StaticButtonAction.COMMAND_MOVE_LAST,StaticButtonAction.COMMAND_SELECT_LAST),
              },
          });
}
