/*
 * Holds a user-defined template as three strings (an id, a name and an expression text) and moves
 * it between Android parcels, Gson JSON objects and in-memory copies. writeToParcel and the Parcel
 * constructor must keep the same field order (id, name, expressions), because parcels are read by
 * position. fromJson and toJson pair up for storage. copy and clone differ in what they keep:
 * clone keeps every field, while copy keeps only the expressions.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

public class UserDefinedTemplate implements Parcelable, Cloneable {
  private String id;
  private String name;
  private String expressions;

  public UserDefinedTemplate() {

  }

  public UserDefinedTemplate(String name, String expressions) {
    this.name = name;
    this.expressions = expressions;
  }

  public String getId() {
    return this.id;
  }

  /**
   * Returns this so a caller can set the id while chaining, unlike the other setters.
   */
  public UserDefinedTemplate setId(String id) {
    this.id = id;
    return this;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getExpressions() {
    return this.expressions;
  }

  public void setExpressions(String expressions) {
    this.expressions = expressions;
  }

  /**
   * The result has an empty name and a null id, so it is a new template that carries the same
   * expressions.
   */
  public UserDefinedTemplate copy() {
    return new UserDefinedTemplate("", this.expressions);
  }

  @Override
  public UserDefinedTemplate clone() {
    try {
      // Field-by-field copy through Object.clone. The fields are strings that setters replace, so
      // a later setter call on one object does not change the other.
      return (UserDefinedTemplate) super.clone();
    } catch (CloneNotSupportedException e) {
      // Object.clone throws this only for classes that do not implement Cloneable, so it is
      // rethrown as an Error and callers need no checked exception.
      throw new InternalError(e.getMessage());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.expressions);
  }

  /**
   * Reads in exactly the order writeToParcel wrote; reordering either side would shift values
   * between fields.
   */
  public UserDefinedTemplate(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.expressions = in.readString();
  }

  public static final Parcelable.Creator<UserDefinedTemplate> CREATOR = new Parcelable.Creator<UserDefinedTemplate>() {
    @Override
    public UserDefinedTemplate createFromParcel(Parcel source) {
      return new UserDefinedTemplate(source);
    }

    @Override
    public UserDefinedTemplate[] newArray(int size) {
      return new UserDefinedTemplate[size];
    }
  };

  public static UserDefinedTemplate fromJson(JsonObject jsonObj) {
    UserDefinedTemplate template = new UserDefinedTemplate();
    template.setId(UserDefinedConstant.string(jsonObj, "id"));
    template.setName(UserDefinedConstant.string(jsonObj, "name"));
    template.setExpressions(UserDefinedConstant.string(jsonObj, "expressions"));
    return template;
  }

  public JsonObject toJson() {
    JsonObject jsonObj = new JsonObject();
    // An id that is null or empty is left out entirely, whereas name and expressions are written
    // even when empty and skipped only when null.
    if (!TextUtils.isEmpty(this.id)) {
      jsonObj.addProperty("id", this.id);
    }
    if (this.name != null) {
      jsonObj.addProperty("name", this.name);
    }
    if (this.expressions != null) {
      jsonObj.addProperty("expressions", this.expressions);
    }
    return jsonObj;
  }
}
