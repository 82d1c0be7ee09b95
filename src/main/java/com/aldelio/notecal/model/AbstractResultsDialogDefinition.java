package com.aldelio.notecal.model;

import com.aldelio.notecal.engine.ExecutionContext;

import unnamed.rn4;

public abstract class AbstractResultsDialogDefinition implements ResultsDialogDefinition {

    protected final String id;

    protected String title;

    protected boolean enabled;

    public AbstractResultsDialogDefinition(String id, String title) {
        this.id = id;
        this.title = title;
        // New definitions always start enabled.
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
        return this;
    }

    public ResultsDialogDefinition setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public rn4 toJson() {
        rn4 jsonObject = new rn4();
        // resultType stores the results type's name(), so renaming that constant changes the
        // stored JSON value.
        jsonObject.t("resultType", this.getResultsType().name());
        jsonObject.t("id", this.id);
        jsonObject.t("title", this.title);
        jsonObject.q("enabled", this.enabled);
        return jsonObject;
    }

    @Override
    public boolean isEnabled(ExecutionContext context, Number result) {
        return this.enabled;
    }

}
