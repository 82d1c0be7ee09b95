/*
 * Keeps the list of user-defined templates as one JSON array string in the preference store under
 * USER_DEFINED_TEMPLATES. load turns each array element into a template through fromJson. save
 * rebuilds the whole array from toJson and overwrites the stored string, so list order survives a
 * save followed by a load.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public abstract class UserDefinedTemplateManager {
  public static List<UserDefinedTemplate> load() {
    String json = PreferenceStore.INSTANCE.getString(PreferenceKey.USER_DEFINED_TEMPLATES);
    return load(json);
  }

  public static List<UserDefinedTemplate> load(String json) {
    List<UserDefinedTemplate> ret = new ArrayList<>();

    // A null or empty stored string yields an empty, modifiable list rather than an error.
    if (!TextUtils.isEmpty(json)) {
      try {
        JsonArray jsonArray = JsonParser.parseString(json).getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
          ret.add(UserDefinedTemplate.fromJson(jsonArray.get(i).getAsJsonObject()));
        }
      } catch (JsonParseException e) {
        // malformed JSON keeps the templates read so far
      }
    }

    return ret;
  }

  public static void save(List<UserDefinedTemplate> templateList) {
    JsonArray jsonArray = new JsonArray();
    for (UserDefinedTemplate definedTemplate : templateList) {
      jsonArray.add(definedTemplate.toJson());
    }
    PreferenceStore.INSTANCE.put(PreferenceKey.USER_DEFINED_TEMPLATES, jsonArray.toString());
  }
}
