/*
 * Models a calculation note (a draft, saved file or template) holding its formulas text, title,
 * category, timestamps and cursor position, and converts it to and from Parcel, Java serialization
 * and Gson JSON. The Parcel layout is positional, with category written last so that parcels that
 * end before it can still be read. The modification time in Google Drive is transient, so only the
 * Parcel form and copy() carry it. DeletedCalculationNote copies a note's data and marks it
 * deleted through isDeleted().
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import unnamed.ResourceStrings;

public class CalculationNote implements Parcelable, Serializable
{
  public static final Creator<CalculationNote> CREATOR = new Creator<CalculationNote>()
  {
    @Override
    public CalculationNote createFromParcel(Parcel source)
    {
      return new CalculationNote(source);
    }

    @Override
    public CalculationNote[] newArray(int size)
    {
      return new CalculationNote[size];
    }
  };

  /**
   * Each type has a fixed integer id that is separate from its ordinal; fromID maps an id back to
   * its type.
   */
  public static enum CalculationNoteType
  {
    DRAFT(0),
    SAVED_FILE(1),
    TEMPLATE(2);

    private final int id;

    private CalculationNoteType(int id)
    {
      this.id = id;
    }

    public int getId()
    {
      return this.id;
    }

    /**
     * Linear scan over the three values; an unknown id such as 7 returns null rather than
     * throwing.
     */
    public static CalculationNoteType fromID(int id)
    {
      for (CalculationNoteType calculationNoteType : CalculationNoteType.values())
      {
        if (calculationNoteType.getId() == id)
        {
          return calculationNoteType;
        }
      }
      return null;
    }
  }

  private Long id;
  private CalculationNoteType type;
  private String title;
  private String category;
  private String formulas;
  private String externalId;
  private Long creationTime;
  private Long modificationTime;
  /**
   * Starts as CursorPosition.DEFAULT, so a note built with any constructor here has a non-null
   * position unless a setter or the source data replaces it.
   */
  private CursorPosition cursorPosition = CursorPosition.DEFAULT;
  /**
   * Transient, so both Java serialization and Gson's toJson skip it; only the Parcel form and
   * copy() keep it.
   */
  private transient Long modifiedTimeInGoogleDrive;

  public CalculationNote()
  {

  }

  public CalculationNote(CalculationNoteType type, String formulas)
  {
    this.type = type;
    this.formulas = formulas;
  }

  public CalculationNote(CalculationNoteType type, String formulas, String externalId)
  {
    this.type = type;
    this.formulas = formulas;
    this.externalId = externalId;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Category comes last and is read
   * only while data remains, so a parcel that stops after the Drive time leaves category null.
   */
  public CalculationNote(Parcel source)
  {
    this.id = (Long) source.readSerializable();
    this.type = (CalculationNoteType) source.readSerializable();
    this.title = source.readString();
    this.formulas = source.readString();
    this.externalId = source.readString();
    this.cursorPosition = CursorPosition.fromString(source.readString());
    this.creationTime = (Long) source.readSerializable();
    this.modificationTime = (Long) source.readSerializable();
    this.modifiedTimeInGoogleDrive = (Long) source.readSerializable();
    if (source.dataAvail() > 0)
    {
      this.category = source.readString();
    }
  }

  /**
   * Gson fills fields from the JSON object by name, so the transient Drive time is never read from
   * JSON.
   */
  public static CalculationNote fromJson(JsonObject configRequest)
  {
    return new Gson().fromJson(configRequest, CalculationNote.class);
  }

  public static CalculationNote fromJson(String jsonString)
  {
    return new Gson().fromJson(jsonString, CalculationNote.class);
  }

  /**
   * The suffix is the date formatted with the pattern eight date digits, a dash and six time
   * digits (year, month, day, then 24-hour hour, minute and second), in the default time zone. It
   * is joined to the draft prefix resource string by a single space.
   */
  public static String getDraftTitle(Date date)
  {
    DateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
    return ResourceStrings.getString(R.string.prefix_draft_file) + " " + format.format(date);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Writes fields in the same order the Parcel constructor reads them, so any new field must be
   * added in the same position on both sides. Category is kept last so that older parcels without
   * it can still be read.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeSerializable(this.id);
    dest.writeSerializable(this.type);
    dest.writeString(this.title);
    dest.writeString(this.formulas);
    dest.writeString(this.externalId);
    // cursorPosition is turned into a string through toString and read back with
    // CursorPosition.fromString, so it must be non-null here.
    dest.writeString(this.cursorPosition.toString());
    dest.writeSerializable(this.creationTime);
    dest.writeSerializable(this.modificationTime);
    dest.writeSerializable(this.modifiedTimeInGoogleDrive);
    dest.writeString(this.category);
  }

  /**
   * Field-by-field copy that includes the transient Drive time. The CursorPosition reference is
   * shared with this note rather than duplicated.
   */
  public CalculationNote copy()
  {
    CalculationNote newOne = new CalculationNote();
    newOne.setId(this.id);
    newOne.setType(this.type);
    newOne.setTitle(this.title);
    newOne.setCategory(this.category);
    newOne.setFormulas(this.formulas);
    newOne.setExternalId(this.externalId);
    newOne.setCreationTime(this.creationTime);
    newOne.setModificationTime(this.modificationTime);
    newOne.setModifiedTimeInGoogleDrive(this.modifiedTimeInGoogleDrive);
    newOne.setCursorPosition(this.cursorPosition);
    return newOne;
  }

  public String getCategory()
  {
    return category;
  }

  public Long getCreationTime()
  {
    return creationTime;
  }

  public CursorPosition getCursorPosition()
  {
    return cursorPosition;
  }

  /**
   * Requires modificationTime to be set, because it is unboxed into a Date.
   */
  public String getDraftTitle()
  {
    return getDraftTitle(new Date(getModificationTime()));
  }

  public String getExternalId()
  {
    return externalId;
  }

  public String getFormulas()
  {
    return formulas;
  }

  public Long getId()
  {
    return id;
  }

  public Long getModificationTime()
  {
    return modificationTime;
  }

  public Long getModifiedTimeInGoogleDrive()
  {
    return modifiedTimeInGoogleDrive;
  }

  public String getTitle()
  {
    return title;
  }

  public CalculationNoteType getType()
  {
    return type;
  }

  /**
   * TextUtils.equals compares content, so a CharSequence with the same characters as the stored
   * formulas counts as unchanged, and a null compared with null is also unchanged.
   */
  public boolean isChanged(CharSequence newFormulas)
  {
    return TextUtils.equals(this.formulas, newFormulas) == false;
  }

  public boolean isDeleted()
  {
    return false;
  }

  public boolean isDraft()
  {
    return type == CalculationNoteType.DRAFT;
  }

  /**
   * Looks only at type, both timestamps, title, category and formulas; a note with just an id,
   * externalId or cursor position still counts as empty.
   */
  public boolean isEmpty()
  {
    return this.type == null && this.creationTime == null && this.modificationTime == null
        && this.title == null && this.category == null && this.formulas == null;
  }

  public boolean isFile()
  {
    return this.type == CalculationNoteType.SAVED_FILE;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public void setCreationTime(Long creationTime)
  {
    this.creationTime = creationTime;
  }

  public void setCursorPosition(CursorPosition cursorPosition)
  {
    this.cursorPosition = cursorPosition;
  }

  public void setExternalId(String externalId)
  {
    this.externalId = externalId;
  }

  public void setFormulas(String formulas)
  {
    this.formulas = formulas;
  }

  public void setId(Long id)
  {
    this.id = id;
  }

  public void setModificationTime(Long modificationTime)
  {
    this.modificationTime = modificationTime;
  }

  public void setModifiedTimeInGoogleDrive(Long modifiedTimeInGoogleDrive)
  {
    this.modifiedTimeInGoogleDrive = modifiedTimeInGoogleDrive;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setType(CalculationNoteType type)
  {
    this.type = type;
  }

  /**
   * Serializes every non-transient field through Gson, so fromJson(String) restores everything
   * except the Drive time.
   */
  public String toJson()
  {
    return new Gson().toJson(this);
  }

  /**
   * Snapshot of a note that reports isDeleted() as true; the rest of its behaviour is unchanged.
   */
  public static class DeletedCalculationNote extends CalculationNote
  {
    /**
     * Copies every field except cursorPosition, which stays at CursorPosition.DEFAULT.
     */
    public DeletedCalculationNote(CalculationNote calculationNote)
    {
      super(calculationNote.getType(), calculationNote.getFormulas(), calculationNote.getExternalId());
      this.setId(calculationNote.getId());
      this.setTitle(calculationNote.getTitle());
      this.setCategory(calculationNote.getCategory());
      this.setCreationTime(calculationNote.getCreationTime());
      this.setModificationTime(calculationNote.getModificationTime());
      this.setModifiedTimeInGoogleDrive(calculationNote.getModifiedTimeInGoogleDrive());
    }

    @Override
    public boolean isDeleted()
    {
      return true;
    }
  }
}
