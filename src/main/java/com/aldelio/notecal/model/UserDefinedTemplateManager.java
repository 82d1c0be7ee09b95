package com.aldelio.notecal.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CanvasZHelper;
import unnamed.JsonArray2;
import unnamed.JsonParseException;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public abstract class UserDefinedTemplateManager {
  public static List<UserDefinedTemplate> load() {
    String json = PreferenceStore.INSTANCE.getString(PreferenceKey.USER_DEFINED_TEMPLATES);
    return load(json);
  }

  /**
   * Null or empty input gives an empty list and never touches the parser. Templates come back in
   * stored array order.
   */
  public static List<UserDefinedTemplate> load(String json) {
    List<UserDefinedTemplate> ret = new ArrayList<>();

    if (!TextUtils.isEmpty(json)) {
      try {
        JsonArray2 jsonArray = CanvasZHelper.parse(json).getAsJsonArray();
        for (int i = 0; i < jsonArray.elements.size(); i++) {
          ret.add(UserDefinedTemplate.fromJson(jsonArray.get(i).getAsJsonObject()));
        }
      } catch (JsonParseException e) {
        // malformed JSON keeps the templates read so far
      }
    }

    return ret;
  }

  /**
   * Replaces the whole stored list under one key. Pass every template to keep, not only the
   * changed ones.
   */
  public static void save(List<UserDefinedTemplate> templateList) {
    JsonArray2 jsonArray = new JsonArray2();
    for (UserDefinedTemplate definedTemplate : templateList) {
      jsonArray.add(definedTemplate.toJson());
    }
    PreferenceStore.INSTANCE.put(PreferenceKey.USER_DEFINED_TEMPLATES, jsonArray.toString());
  }
}
