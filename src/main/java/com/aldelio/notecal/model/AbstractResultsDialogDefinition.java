/*
 * Base for results-dialog definitions, holding a fixed id plus a title and an enabled flag that
 * can change, and writing them to JSON together with the subclass's results type.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.engine.ExecutionContext;

import com.google.gson.JsonObject;

public abstract class AbstractResultsDialogDefinition implements ResultsDialogDefinition {

    protected final String id;

    protected String title;

    protected boolean enabled;

    public AbstractResultsDialogDefinition(String id, String title) {
        this.id = id;
        this.title = title;
        // Every definition starts enabled.
        this.enabled = true;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public ResultsDialogDefinition setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Returns this so setters can be chained.
        return this;
    }

    public ResultsDialogDefinition setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        // getResultsType is left to subclasses; the name of its enum constant is stored under
        // resultType.
        jsonObject.addProperty("resultType", this.getResultsType().name());
        jsonObject.addProperty("id", this.id);
        jsonObject.addProperty("title", this.title);
        jsonObject.addProperty("enabled", this.enabled);
        return jsonObject;
    }

    @Override
    public boolean isEnabled(ExecutionContext context, Number result) {
        // The context and result are ignored; the stored flag alone decides.
        return this.enabled;
    }

}
