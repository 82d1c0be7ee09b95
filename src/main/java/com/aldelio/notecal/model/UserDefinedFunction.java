/*
 * Models a user-defined JavaScript function, from its metadata to its runnable source. The name,
 * the argument list in order and the body combine into getSignature and then getSource, which
 * toExecutable wraps in a ScriptFunction. JSON (toJson/fromJson) and Parcel forms carry the same
 * fields, and the Parcel constructor must read them in writeToParcel's order. isEquivalent
 * compares the JSON forms with the id removed.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.aldelio.notecal.engine.function.ScriptFunction;

import java.util.ArrayList;
import java.util.List;


/**
 * A JavaScript function the user defines in the four-step wizard: name and descriptions,
 * parameters, the body of the code, and a test run. Stored as JSON under USER_DEFINED_FUNCTIONS
 * and called by name in notes.
 */
public class UserDefinedFunction implements Parcelable, UserDefinedExtension {
    private String id;
    private String name;
    private String description;
    private String descriptionReturnValue;
    /**
     * Stored apart from the arguments list: toExecutable passes this count, while getSignature and
     * getSource build from the list, and nothing here keeps the two equal.
     */
    private int argumentsCount;
    /**
     * Final and created once, so getArguments always hands out this same list and callers' changes
     * act on the function directly.
     */
    private final ArrayList<UserDefinedFunctionArgument> arguments = new ArrayList<>();
    private String code;

    public UserDefinedFunction() {
    }

    public UserDefinedFunction(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.descriptionReturnValue = in.readString();
        this.argumentsCount = in.readInt();
        // readTypedList fills the existing final list through UserDefinedFunctionArgument.CREATOR,
        // in the same slot of the read order that writeTypedList uses.
        in.readTypedList(this.arguments, UserDefinedFunctionArgument.CREATOR);
        this.code = in.readString();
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionReturnValue() {
        return this.descriptionReturnValue;
    }

    public void setDescriptionReturnValue(String descriptionReturnValue) {
        this.descriptionReturnValue = descriptionReturnValue;
    }

    public int getArgumentsCount() {
        return this.argumentsCount;
    }

    public void setArgumentsCount(int argumentsCount) {
        this.argumentsCount = argumentsCount;
    }

    /**
     * The live list: the parameters step clears and refills it.
     */
    public List<UserDefinedFunctionArgument> getArguments() {
        return this.arguments;
    }

    public void addArgument(UserDefinedFunctionArgument argument) {
        this.arguments.add(argument);
    }

    /**
     * The body of the function, without the "function name(args) {" line and the closing brace.
     */
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * "name(a, b)" with the argument names in order.
     */
    public String getSignature() {
        List<String> names = new ArrayList<>();
        for (UserDefinedFunctionArgument argument : this.arguments) {
            names.add(argument.getName());
        }
        // TextUtils.join puts ", " between names, so a function area with arguments w and h gives
        // "area(w, h)", and one with no arguments gives "area()".
        return this.name + "(" + TextUtils.join(", ", names) + ")";
    }

    /**
     * The whole JavaScript definition: signature line, body and closing brace.
     */
    public String getSource() {
        // With name area, arguments w and h and code "return w*h;", this gives "function area(w,
        // h) {\nreturn w*h;\n}"; null code leaves an empty body between the braces.
        return "function " + this.getSignature() + " {\n" + (this.code == null ? "" : this.code) + "\n}";
    }

    public ScriptFunction toExecutable() {
        return new ScriptFunction(this.name, this.argumentsCount, this.getSource());
    }

    /**
     * Same definition (name, descriptions, arguments, code), whatever the ids.
     */
    public boolean isEquivalent(UserDefinedFunction other) {
        if (other == null) {
            return false;
        }
        // Comparing freshly built JSON counts every serialized field, including argument order and
        // argumentsCount. Removing "id" only touches these temporary copies, never the functions
        // themselves.
        JsonObject mine = this.toJson();
        JsonObject theirs = other.toJson();
        mine.remove("id");
        theirs.remove("id");
        return mine.equals(theirs);
    }

    public static UserDefinedFunction fromJson(JsonObject json) {
        UserDefinedFunction function = new UserDefinedFunction();
        function.setId(UserDefinedConstant.string(json, "id"));
        function.setName(UserDefinedConstant.string(json, "name"));
        function.setDescription(UserDefinedConstant.string(json, "description"));
        function.setDescriptionReturnValue(UserDefinedConstant.string(json, "descriptionReturnValue"));
        // A missing argumentsCount member becomes 0 rather than failing.
        function.setArgumentsCount(json.has("argumentsCount") ? json.get("argumentsCount").getAsInt() : 0);
        function.setCode(UserDefinedConstant.string(json, "code"));
        // A missing "arguments" member leaves the list empty; when present, getAsJsonArray
        // requires it to be an array.
        JsonArray arguments = json.has("arguments") ? json.getAsJsonArray("arguments") : null;
        if (arguments != null) {
            for (int i = 0; i < arguments.size(); i++) {
                // Each array element must be a JSON object; its name and description go through
                // UserDefinedConstant.string, so missing members become null.
                JsonObject argument = arguments.get(i).getAsJsonObject();
                function.addArgument(new UserDefinedFunctionArgument(UserDefinedConstant.string(argument, "name"),
                        UserDefinedConstant.string(argument, "description")));
            }
        }
        return function;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", this.id);
        json.addProperty("name", this.name);
        json.addProperty("description", this.description);
        json.addProperty("descriptionReturnValue", this.descriptionReturnValue);
        json.addProperty("argumentsCount", this.argumentsCount);
        json.addProperty("code", this.code);
        JsonArray arguments = new JsonArray();
        for (UserDefinedFunctionArgument argument : this.arguments) {
            JsonObject argumentJson = new JsonObject();
            argumentJson.addProperty("name", argument.getName());
            argumentJson.addProperty("description", argument.getDescription());
            arguments.add(argumentJson);
        }
        // The arguments array is always written, even when empty, so fromJson finds an array and
        // rebuilds an empty list.
        json.add("arguments", arguments);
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
        dest.writeString(this.description);
        dest.writeString(this.descriptionReturnValue);
        dest.writeInt(this.argumentsCount);
        // writeTypedList writes each argument through its own writeToParcel, which the constructor
        // reverses with readTypedList.
        dest.writeTypedList(this.arguments);
        dest.writeString(this.code);
    }

    public static final Parcelable.Creator<UserDefinedFunction> CREATOR = new Parcelable.Creator<UserDefinedFunction>() {
        @Override
        public UserDefinedFunction createFromParcel(Parcel source) {
            return new UserDefinedFunction(source);
        }

        @Override
        public UserDefinedFunction[] newArray(int size) {
            return new UserDefinedFunction[size];
        }
    };
}
