/*
 * Holds a named list of value and description pairs and converts it both to a Gson JsonObject and
 * through an Android Parcel. fromJson and toJson use the same keys: "id", "name" and "items", with
 * each item stored as "value" and "description". A JSON round trip therefore keeps every field and
 * the item order. The Parcel constructor reads in the order writeToParcel writes (id, name, then
 * the typed item list). isEquivalent reuses toJson to compare items.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;


/**
 * A named list of values, each with an optional description; one of them is picked and inserted
 * into a note. Stored as JSON under USER_DEFINED_LISTS.
 */
public class UserDefinedList implements Parcelable, UserDefinedExtension {
    private String id;
    private String name;
    /**
     * Final and created with the object, so it is never null; the Parcel constructor and fromJson
     * fill this list in place instead of replacing it.
     */
    private final ArrayList<UserDefinedListItem> items = new ArrayList<>();

    public UserDefinedList() {
    }

    /**
     * Must read in exactly the order writeToParcel writes (id, name, items); swapping two reads
     * would put the name into the id. readTypedList appends into the still-empty items list.
     */
    public UserDefinedList(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        in.readTypedList(this.items, UserDefinedListItem.CREATOR);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The live list: editors change it in place.
     */
    public List<UserDefinedListItem> getItems() {
        return this.items;
    }

    public void addItem(UserDefinedListItem item) {
        // Accepts null and duplicate items without checking, and keeps insertion order.
        this.items.add(item);
    }

    /**
     * Same name and items, whatever the ids.
     */
    public boolean isEquivalent(UserDefinedList other) {
        // Only the "items" arrays of the two toJson results are compared, which is why ids are
        // ignored. Items match element by element, in order: [a, b] and [b, a] are not equivalent.
        // Two null names count as equal through TextUtils.equals.
        return other != null && TextUtils.equals(this.name, other.name)
                && this.toJson().get("items").equals(other.toJson().get("items"));
    }

    public static UserDefinedList fromJson(JsonObject json) {
        UserDefinedList list = new UserDefinedList();
        list.setId(UserDefinedConstant.string(json, "id"));
        list.setName(UserDefinedConstant.string(json, "name"));
        // Only the presence of the key is checked, and a missing key leaves the list with no
        // items; each element must be a JSON object because getAsJsonObject is called on it.
        JsonArray items = json.has("items") ? json.getAsJsonArray("items") : null;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                list.addItem(new UserDefinedListItem(UserDefinedConstant.string(item, "value"),
                        UserDefinedConstant.string(item, "description")));
            }
        }
        return list;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", this.id);
        json.addProperty("name", this.name);
        JsonArray items = new JsonArray();
        for (UserDefinedListItem item : this.items) {
            JsonObject itemJson = new JsonObject();
            itemJson.addProperty("value", item.getValue());
            itemJson.addProperty("description", item.getDescription());
            items.add(itemJson);
        }
        // "items" is always written, even when empty, so fromJson on this output gives an empty
        // item list rather than skipping the key.
        json.add("items", items);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.items);
    }

    public static final Parcelable.Creator<UserDefinedList> CREATOR = new Parcelable.Creator<UserDefinedList>() {
        @Override
        public UserDefinedList createFromParcel(Parcel source) {
            return new UserDefinedList(source);
        }

        @Override
        public UserDefinedList[] newArray(int size) {
            return new UserDefinedList[size];
        }
    };

    /**
     * One value of a list and the description shown beside it.
     */
    public static class UserDefinedListItem implements Parcelable {
        /**
         * Both fields are final: an item never changes after construction, so editors replace
         * items in the list rather than altering them.
         */
        private final String value;
        private final String description;

        public UserDefinedListItem(String value, String description) {
            this.value = value;
            this.description = description;
        }

        public String getValue() {
            return this.value;
        }

        public String getDescription() {
            return this.description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.value);
            dest.writeString(this.description);
        }

        public static final Parcelable.Creator<UserDefinedListItem> CREATOR = new Parcelable.Creator<UserDefinedListItem>() {
            @Override
            public UserDefinedListItem createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the first readString is the value and
                // the second is the description, matching the write order in writeToParcel.
                return new UserDefinedListItem(source.readString(), source.readString());
            }

            @Override
            public UserDefinedListItem[] newArray(int size) {
                return new UserDefinedListItem[size];
            }
        };
    }
}
