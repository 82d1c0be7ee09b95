/*
 * Base for button actions whose output depends on the stored grammar definition. Subclasses call
 * loadGrammarDefinition to fill grammarDefinition, and id() reuses name().
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonParser;

import android.text.TextUtils;

import unnamed.GrammarDefinition;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public abstract class DynamicButtonAction implements ButtonAction
{
    protected GrammarDefinition grammarDefinition;

    @Override
    public String id()
    {
        return this.name();
    }

    /**
     * An empty stored value gives a default GrammarDefinition. Otherwise the stored JSON object is
     * parsed through fromConfig.
     */
    public void loadGrammarDefinition()
    {
        String src = PreferenceStore.INSTANCE.getString(PreferenceKey.GRAMMAR_DEFINITION);
        if (TextUtils.isEmpty(src)) {
            this.grammarDefinition = new GrammarDefinition();
        }
        else {
            this.grammarDefinition =  GrammarDefinition.fromConfig(JsonParser.parseString(src).getAsJsonObject());
        }
    }
}
