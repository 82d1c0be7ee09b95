/*
 * Holds one immutable revision record of a note: its external id, revision number, type, title,
 * category, deleted flag, compressed diff bytes and creation time. The Parcel form is positional,
 * and category comes last so that parcels ending before it can still be read.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;

public class Changelog implements Parcelable
{
  public static final Creator<Changelog> CREATOR = new Creator<Changelog>()
  {
    @Override
    public Changelog createFromParcel(Parcel source)
    {
      return new Changelog(source);
    }

    @Override
    public Changelog[] newArray(int size)
    {
      return new Changelog[size];
    }
  };

  private final String externalId;
  private final int revision;
  private final CalculationNoteType type;
  private final String title;
  private final String category;
  private final boolean deleted;
  /**
   * The array passed in is stored and returned by the getter as is, so changes made through either
   * reference are visible here.
   */
  private final byte[] compressedDiff;
  private final long creationTime;

  public Changelog(String externalId, int revision, CalculationNoteType type, String title,
      String category, boolean deleted, byte[] compressedDiff, long creationTime)
  {
    this.externalId = externalId;
    this.revision = revision;
    this.type = type;
    this.title = title;
    this.category = category;
    this.deleted = deleted;
    this.compressedDiff = compressedDiff;
    this.creationTime = creationTime;
  }

  /**
   * Reads fields in the order writeToParcel writes them. The type id goes through fromID, so an
   * unknown id gives a null type.
   */
  public Changelog(Parcel source)
  {
    this.externalId = source.readString();
    this.revision = source.readInt();
    this.type = CalculationNoteType.fromID(source.readInt());
    this.title = source.readString();

    this.deleted = source.readByte() != 0;
    this.compressedDiff = source.createByteArray();
    this.creationTime = source.readLong();
    // If the parcel ends before category, it is left null; the else branch is needed because a
    // final field must be assigned on every path.
    if (source.dataAvail() > 0)
    {
      this.category = source.readString();
    }
    else
    {
      this.category = null;
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.externalId);
    dest.writeInt(this.revision);
    // Type is written as its integer id rather than serialized, so it must be non-null here.
    dest.writeInt(this.type.getId());
    dest.writeString(this.title);

    // The boolean is written as one byte, 1 or 0; reading treats any non-zero byte as deleted.
    dest.writeByte((byte) (this.deleted ? 1 : 0));
    dest.writeByteArray(this.compressedDiff);
    dest.writeLong(this.creationTime);
    dest.writeString(this.category);
  }

  public String getCategory()
  {
    return category;
  }

  public byte[] getCompressedDiff()
  {
    return compressedDiff;
  }

  public long getCreationTime()
  {
    return creationTime;
  }

  public String getExternalId()
  {
    return externalId;
  }

  public int getRevision()
  {
    return revision;
  }

  public String getTitle()
  {
    return title;
  }

  public CalculationNoteType getType()
  {
    return type;
  }
}
