package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldelio.notecal.engine.function.ScriptFunction;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigRequest;
import unnamed.JsonArray2;
import unnamed.JsonSummarizer;
import unnamed.SummarizerFactory;

/**
 * A JavaScript function the user defines in the four-step wizard: name and descriptions,
 * parameters, the body of the code, and a test run. Stored as JSON under USER_DEFINED_FUNCTIONS
 * and called by name in notes.
 */
public class UserDefinedFunction implements Parcelable {
    private String id;
    private String name;
    private String description;
    private String descriptionReturnValue;
    private int argumentsCount;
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
        return this.name + "(" + TextUtils.join(", ", names) + ")";
    }

    /**
     * The whole JavaScript definition: signature line, body and closing brace.
     */
    public String getSource() {
        return "function " + this.getSignature() + " {\n" + (this.code == null ? "" : this.code) + "\n}";
    }

    public ScriptFunction toExecutable() {
        return new ScriptFunction(this.name, this.argumentsCount, this.getSource());
    }

    public static UserDefinedFunction fromJson(ConfigRequest json) {
        UserDefinedFunction function = new UserDefinedFunction();
        function.setId(SummarizerFactory.getString(json, "id"));
        function.setName(SummarizerFactory.getString(json, "name"));
        function.setDescription(SummarizerFactory.getString(json, "description"));
        function.setDescriptionReturnValue(SummarizerFactory.getString(json, "descriptionReturnValue"));
        function.setArgumentsCount(JsonSummarizer.getInt(json, "argumentsCount"));
        function.setCode(SummarizerFactory.getString(json, "code"));
        JsonArray2 arguments = json.getArray("arguments");
        if (arguments != null) {
            for (int i = 0; i < arguments.elements.size(); i++) {
                ConfigRequest argument = arguments.get(i).getAsObject();
                function.addArgument(new UserDefinedFunctionArgument(SummarizerFactory.getString(argument, "name"),
                        SummarizerFactory.getString(argument, "description")));
            }
        }
        return function;
    }

    public ConfigRequest toJson() {
        ConfigRequest json = new ConfigRequest();
        json.put("id", this.id);
        json.put("name", this.name);
        json.put("description", this.description);
        json.put("descriptionReturnValue", this.descriptionReturnValue);
        json.put("argumentsCount", this.argumentsCount);
        json.put("code", this.code);
        JsonArray2 arguments = new JsonArray2();
        for (UserDefinedFunctionArgument argument : this.arguments) {
            ConfigRequest argumentJson = new ConfigRequest();
            argumentJson.put("name", argument.getName());
            argumentJson.put("description", argument.getDescription());
            arguments.add(argumentJson);
        }
        json.put("arguments", arguments);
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
