/*
 * Holds up to three button actions, a main action and two sub actions, and converts them to and
 * from Parcel and JSON form. Both forms store only each action's id() string, and
 * ButtonActionManager.toButtonAction turns an id back into an action. The Parcel form is
 * positional in the fixed order main, sub1, sub2, while JSON uses the keys "main", "sub1" and
 * "sub2". Any slot may be null, and isEquivalent compares the definitions slot by slot.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


public final class ButtonDefinition implements Parcelable, Cloneable, EquivalenceComparable<ButtonDefinition>
{
  public static final Creator<ButtonDefinition> CREATOR = new Creator<ButtonDefinition>()
  {
    @Override
    public ButtonDefinition createFromParcel(Parcel source)
    {
      return new ButtonDefinition(source);
    }

    @Override
    public ButtonDefinition[] newArray(int size)
    {
      return new ButtonDefinition[size];
    }
  };

  /**
   * Each slot may be null; a null slot is written to a Parcel as a null string and is left out of
   * JSON.
   */
  private ButtonAction mainAction;
  private ButtonAction subAction1;
  private ButtonAction subAction2;

  public ButtonDefinition()
  {

  }

  public ButtonDefinition(ButtonAction mainAction)
  {
    this(mainAction, null, null);
  }

  public ButtonDefinition(ButtonAction mainAction, ButtonAction subAction1)
  {
    this(mainAction, subAction1, null);
  }

  public ButtonDefinition(ButtonAction mainAction, ButtonAction subAction1, ButtonAction subAction2)
  {
    this.mainAction = mainAction;
    this.subAction1 = subAction1;
    this.subAction2 = subAction2;
  }

  /**
   * Reads three strings in the order writeToParcel wrote them. A null or empty string leaves the
   * slot null, so an empty slot stays empty after a round trip.
   */
  public ButtonDefinition(Parcel source)
  {
    String id;

    id = source.readString();
    if (!TextUtils.isEmpty(id))
    {
      this.mainAction = ButtonActionManager.toButtonAction(id);
    }

    id = source.readString();
    if (!TextUtils.isEmpty(id))
    {
      this.subAction1 = ButtonActionManager.toButtonAction(id);
    }

    id = source.readString();
    if (!TextUtils.isEmpty(id))
    {
      this.subAction2 = ButtonActionManager.toButtonAction(id);
    }
  }

  /**
   * Only keys that are present are resolved, each read through getAsString; a missing key leaves
   * that slot null.
   */
  public static ButtonDefinition fromJson(JsonObject configRequest)
  {
    ButtonDefinition buttonDefinition = new ButtonDefinition();
    if (configRequest.has("main"))
    {
      buttonDefinition.setMainAction(ButtonActionManager.toButtonAction(configRequest.get("main").getAsString()));
    }
    if (configRequest.has("sub1"))
    {
      buttonDefinition.setSubAction1(ButtonActionManager.toButtonAction(configRequest.get("sub1").getAsString()));
    }
    if (configRequest.has("sub2"))
    {
      buttonDefinition.setSubAction2(ButtonActionManager.toButtonAction(configRequest.get("sub2").getAsString()));
    }
    return buttonDefinition;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Always writes exactly three strings, with null for an empty slot, so the Parcel constructor
   * can read them back by position; the order here and there must stay the same.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    if (this.mainAction != null)
    {
      dest.writeString(mainAction.id());
    }
    else
    {
      dest.writeString(null);
    }

    if (this.subAction1 != null)
    {
      dest.writeString(this.subAction1.id());
    }
    else
    {
      dest.writeString(null);
    }

    if (this.subAction2 != null)
    {
      dest.writeString(this.subAction2.id());
    }
    else
    {
      dest.writeString(null);
    }
  }

  /**
   * Shallow copy from Object.clone: the clone has its own three slots, so its setters leave the
   * original untouched, but both share the same ButtonAction objects.
   */
  @Override
  public ButtonDefinition clone()
  {
    try
    {
      return (ButtonDefinition)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.getMessage());
    }
  }

  public ButtonAction getMainAction()
  {
    return mainAction;
  }

  public ButtonAction getSubAction1()
  {
    return subAction1;
  }

  public ButtonAction getSubAction2()
  {
    return subAction2;
  }

  /**
   * A slot matches when both sides are null, or when this side's action reports isEquivalent to
   * the other's; the first mismatch returns false. Example: equivalent main actions and sub1 null
   * on both sides, but sub2 set only on the other side, gives false.
   */
  @Override
  public boolean isEquivalent(ButtonDefinition other)
  {
    if (other == null)
    {
      return false;
    }

    if (this.mainAction != null)
    {
      if (!this.mainAction.isEquivalent(other.mainAction))
      {
        return false;
      }
    }
    else if (other.mainAction != null)
    {
      return false;
    }

    if (this.subAction1 != null)
    {
      if (!this.subAction1.isEquivalent(other.subAction1))
      {
        return false;
      }
    }
    else if (other.subAction1 != null)
    {
      return false;
    }

    if (this.subAction2 != null)
    {
      if (!this.subAction2.isEquivalent(other.subAction2))
      {
        return false;
      }
    }
    else if (other.subAction2 != null)
    {
      return false;
    }

    return true;
  }

  public void setMainAction(ButtonAction mainAction)
  {
    this.mainAction = mainAction;
  }

  public void setSubAction1(ButtonAction subAction1)
  {
    this.subAction1 = subAction1;
  }

  public void setSubAction2(ButtonAction subAction2)
  {
    this.subAction2 = subAction2;
  }

  /**
   * Mirror of fromJson: a definition with every slot null yields {}, which fromJson reads back as
   * three null slots.
   */
  public JsonObject toJson()
  {
    JsonObject configRequest = new JsonObject();
    if (mainAction != null)
    {
      configRequest.addProperty("main", this.mainAction.id());
    }
    if (subAction1 != null)
    {
      configRequest.addProperty("sub1", this.subAction1.id());
    }
    if (subAction2 != null)
    {
      configRequest.addProperty("sub2", this.subAction2.id());
    }
    return configRequest;
  }
}
