/*
 * Stores a diff result as deltas plus four counters, and moves it between that form and a JSON
 * object tree. toJson writes each delta as a type code plus its original and revised blocks, where
 * each block holds a position and its lines. The JSON constructor reads the same shape back. Type
 * codes 1, 2 and 3 map to AddDelta, ChangeDelta and DeleteDelta in both directions, so the two
 * methods must stay in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds a list of deltas plus four position values, and converts them to and from JSON.
 */
public final class DiffPayload {

  public final TaggedDelegate deltas;
  public final int unchangedPrefixLength;
  public final int unchangedSuffixLength;
  public final int revisedPrefixLength;
  public final int revisedSuffixLength;

  public DiffPayload(
      TaggedDelegate deltas,
      int unchangedPrefixLength,
      int unchangedSuffixLength,
      int revisedPrefixLength,
      int revisedSuffixLength) {
    this.deltas = deltas;
    this.unchangedPrefixLength = unchangedPrefixLength;
    this.unchangedSuffixLength = unchangedSuffixLength;
    this.revisedPrefixLength = revisedPrefixLength;
    this.revisedSuffixLength = revisedSuffixLength;
  }

  public final ConfigRequest toJson() {
    ConfigRequest json = new ConfigRequest();
    JsonArray2 deltas = new JsonArray2();
    // Iterates in the order returned by sortedItems, and that order becomes the order of the JSON
    // array.
    for (ListModifier delta : (LinkedList<ListModifier>) this.deltas.sortedItems()) {
      ConfigRequest delta_json = new ConfigRequest();
      if (delta instanceof AddDelta) {
          delta_json.put("type", 1);
      } else if (delta instanceof ChangeDelta) {
          delta_json.put("type", 2);
      } else if (delta instanceof DeleteDelta) {
          delta_json.put("type", 3);
      }

      TextBlock original = delta.original;
      ConfigRequest original_json = new ConfigRequest();
      original_json.put("position", original.position);
      JsonArray2 original_lines = new JsonArray2();
      original_json.put("lines", original_lines);
      for (String line : (List<String>) original.lines) {
         original_lines.add(line);
      }
      delta_json.put("original", original_json);

      TextBlock revised = delta.revised;
      ConfigRequest revised_json = new ConfigRequest();
      revised_json.put("position", revised.position);
      JsonArray2 revised_lines = new JsonArray2();
      revised_json.put("lines", revised_lines);
      for (String line : (List<String>) revised.lines) {
         revised_lines.add(line);
      }
      delta_json.put("revised", revised_json);

      deltas.add(delta_json);
    }
    json.put("deltas", deltas);

    // The four counters go under the short keys ucp, usp, rcp and rsp, which the JSON constructor
    // reads back by the same names.
    json.put("ucp", this.unchangedPrefixLength);
    json.put("usp", this.unchangedSuffixLength);
    json.put("rcp", this.revisedPrefixLength);
    json.put("rsp", this.revisedSuffixLength);
    return json;
  }

  public DiffPayload(ConfigRequest json) {
    // Each delta is parsed in full into a temporary list, blocks first and type last, before the
    // holder is built.
    JsonArray2 deltas = json.getArray("deltas");
    ArrayList<ListModifier> deltas_list = new ArrayList<>(deltas.items.size());
    for (int i = 0; i < deltas.items.size(); ++i) {
      ConfigRequest delta_json = deltas.get(i).asObject();

      ConfigRequest original_json = delta_json.getElement("original").asObject();
      int original_position = original_json.getElement("position").asInt();
      JsonArray2 original_lines_json = original_json.getArray("lines");
      ArrayList<String> original_lines = new ArrayList<>(original_lines_json.items.size());
      for (int j = 0; j < original_lines_json.items.size(); ++j) {
         original_lines.add(original_lines_json.get(j).asString());
      }
      TextBlock original = new TextBlock(original_position, original_lines);

      ConfigRequest revised_json = delta_json.getElement("revised").asObject();
      int revised_position = revised_json.getElement("position").asInt();
      JsonArray2 revised_lines_json = revised_json.getArray("lines");
      ArrayList<String> revised_lines = new ArrayList<>(revised_lines_json.items.size());
      for (int k = 0; k < revised_lines_json.items.size(); ++k) {
         revised_lines.add(revised_lines_json.get(k).asString());
      }
      TextBlock revised = new TextBlock(revised_position, revised_lines);

      int type = delta_json.getElement("type").asInt();
      ListModifier delta;
      switch (type) {
         case 1: {
            delta = new AddDelta(original, revised);
            break;
         }
         case 2: {
            delta = new ChangeDelta(original, revised);
            break;
         }
         case 3: {
            delta = new DeleteDelta(original, revised);
            break;
         }
         // An unknown type code does not fail. A null entry is added to the list instead, so later
         // deltas keep their array positions.
         default: {
            delta = null;
         }
      }

      deltas_list.add(delta);
   }

   // The target of TaggedDelegate(0) is treated as a LinkedList, and deltas are appended to it in
   // JSON array order.
   this.deltas = new TaggedDelegate(0);
   for (ListModifier delta : deltas_list) {
      ((LinkedList) this.deltas.target).add(delta);
   }

   // The counters are read through SummarizerFactory.getInt rather than getElement, unlike the
   // delta fields.
   this.unchangedPrefixLength = SummarizerFactory.getInt(json, "ucp");
   this.unchangedSuffixLength = SummarizerFactory.getInt(json, "usp");
   this.revisedPrefixLength = SummarizerFactory.getInt(json, "rcp");
   this.revisedSuffixLength = SummarizerFactory.getInt(json, "rsp");
  }
}
