/*
 * Single mapped property named Shape. It translates the strings "rectangle" and "pill" to
 * ShapeStyle values, passing its table and ValueMappers.SHAPE_MAPPER to MappedProperty.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class ShapeType extends MappedProperty {
    public static final ShapeType SHAPE;

    static {
        SHAPE = new ShapeType("Shape", MapsKt.mapOf(new Pair("rectangle", ShapeStyle.RECTANGLE), new Pair("pill", ShapeStyle.PILL)), ValueMappers.SHAPE_MAPPER);
    }

    public ShapeType(String name, Map map, Function1 mapper) {
        super(name, map, mapper);
    }
}
