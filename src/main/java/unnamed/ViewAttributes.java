/*
 * Reads styled view attributes from an AttributeSet into public fields. The static map turns each
 * styleable index the TypedArray reports into a case number, and readAttributes switches on that
 * number. Numeric reads pass the field's current value as the default, so a field stays as it was
 * unless the attribute supplies a value. The TypedArray is recycled after the loop.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class ViewAttributes {
    public float elevation;
    public int gravity;
    public int maxLines;
    public int mode;
    public float radius;
    public float scale;
    public int count;
    public String label;
    public int resourceId;
    // Maps styleable indices to the attribute cases handled in readAttributes.
    public static final SparseIntArray attrIndexMap = new SparseIntArray();

    static {
        // Example: styleable index 3 maps to case 1, which reads radius. Index 6 maps to case 10,
        // which reads the resource id or label.
        attrIndexMap.append(3, 1);
        attrIndexMap.append(5, 2);
        attrIndexMap.append(9, 3);
        attrIndexMap.append(2, 4);
        attrIndexMap.append(1, 5);
        attrIndexMap.append(0, 6);
        attrIndexMap.append(4, 7);
        attrIndexMap.append(8, 8);
        attrIndexMap.append(7, 9);
        attrIndexMap.append(6, 10);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.viewAttrs);
        int indexCount = typedArray.getIndexCount();
        // Only indices present in the set are visited. getIndex turns position i into the
        // styleable index.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            // An index that is not mapped yields 0, which matches no case and is skipped.
            switch (attrIndexMap.get(index)) {
                case 1:
                    this.radius = typedArray.getFloat(index, this.radius);
                    break;
                case 2:
                    this.count = typedArray.getInt(index, this.count);
                    break;
                case 3:
                    if (typedArray.peekValue(index).type == 3) {
                        typedArray.getString(index);
                    } else {
                        String name = BackpressureHelper.names[typedArray.getInteger(index, 0)];
                    }
                    break;
                case 4:
                    typedArray.getInt(index, 0);
                    break;
                case 5:
                    this.mode = AttributeParser.readId(typedArray, index, this.mode);
                    break;
                case 6:
                    this.gravity = typedArray.getInteger(index, this.gravity);
                    break;
                case 7:
                    this.scale = typedArray.getFloat(index, this.scale);
                    break;
                case 8:
                    this.maxLines = typedArray.getInteger(index, this.maxLines);
                    break;
                case 9:
                    this.elevation = typedArray.getFloat(index, this.elevation);
                    break;
                case 10:
                    // The branch depends on the value's TypedValue type. Type 1 is TYPE_REFERENCE,
                    // read as a resource id with -1 as the default. Type 3 is TYPE_STRING, which
                    // is kept as label.
                    TypedValue typedValue = typedArray.peekValue(index);
                    int i2 = typedValue.type;
                    if (i2 == 1) {
                        this.resourceId = typedArray.getResourceId(index, -1);
                    } else if (i2 == 3) {
                        this.label = typedArray.getString(index);
                        // indexOf must be above 0, so the slash has to come after the first
                        // character. Example: "@id/x" also sets resourceId, while "/x" does not.
                        if (this.label.indexOf("/") > 0) {
                            this.resourceId = typedArray.getResourceId(index, -1);
                        }
                    } else {
                        typedArray.getInteger(index, this.resourceId);
                    }
                    break;
            }
        }
        // Recycled once after the loop, and the TypedArray must not be used after that.
        typedArray.recycle();
    }
}
