/*
 * Maps eight single-bit values to inset types and applies a packed set of four edge values through
 * an InsetSetter.
 */
package unnamed;

public abstract class LayoutFlags {

  public static final NodeMap FLAGS;

  public static final LayoutFlag[] FLAG_LIST;

  static {
    NodeMap flags = new NodeMap(8);
    InsetType bit1Type = InsetTypes.bit1Type;
    flags.put(1, bit1Type);
    InsetType bit2Type = InsetTypes.bit2Type;
    flags.put(2, bit2Type);
    InsetType bit4Type = InsetTypes.bit4Type;
    flags.put(4, bit4Type);
    InsetType bit8Type = InsetTypes.bit8Type;
    flags.put(8, bit8Type);
    InsetType bit16Type = InsetTypes.bit16Type;
    flags.put(16, bit16Type);
    InsetType bit32Type = InsetTypes.bit32Type;
    flags.put(32, bit32Type);
    InsetType bit64Type = InsetTypes.bit64Type;
    flags.put(64, bit64Type);
    InsetType bit128Type = InsetTypes.bit128Type;
    flags.put(128, bit128Type);
    FLAGS = flags;
    // Nine entries, in a different order from FLAGS: bit 64 comes before 16 and 32, bit 8 after
    // them, and the unmasked type sits before bit 128.
    FLAG_LIST = new LayoutFlag[] {bit1Type, bit2Type, bit4Type, bit64Type, bit16Type, bit32Type, bit8Type,
        InsetTypes.unmaskedType, bit128Type};
  }

  public static void applyInsets(InsetSetter setter, InsetValues values, long packed, int width, int height) {
    if (KeyManagerBase.isEqual(packed, -1L)) return;

    // Four unsigned 16-bit fields, highest first; with packed 0x000A0014001E0028, width 100 and
    // height 200, left is 10, top 20, right becomes 100 - 30 = 70 and bottom 200 - 40 = 160.
    int left   = (int) ((packed >>> 48) & 0xffffL);
    int top    = (int) ((packed >>> 32) & 0xffffL);
    int right  = (int) ((packed >>> 16) & 0xffffL);
    int bottom = (int) ((packed >>> 0) & 0xffffL);

    right = width - right;
    bottom = height - bottom;

    setter.set(values.getLeft(), left);
    setter.set(values.getTop(), top);
    setter.set(values.getRight(), right);
    setter.set(values.getBottom(), bottom);
  }
}
