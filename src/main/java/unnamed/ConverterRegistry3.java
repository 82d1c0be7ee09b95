/*
 * Builds a fixed table that maps each supported class to its converter. The constructor first
 * registers scalar converters for primitives, their wrappers, big numbers, String, Class, the date
 * types, File and URL. It then registers array converters for the same element types. Each
 * converter is wrapped in a MultiTypeHolder (selector 25) before it is put into the ConverterMap.
 * The map's locked flag is cleared before the table is cleared and filled, and set again once the
 * last entry is in.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public final class ConverterRegistry3 {
    /**
     * Shared default for every scalar numeric FormatSettings, including the Double and Float ones.
     */
    public static final Integer ZERO_INTEGER = new Integer(0);
    /**
     * Shared default for both char converters.
     */
    public static final Character SPACE_CHAR = new Character(' ');

    static {
        new Short((short) 0);
    }

    /**
     * Class-to-holder table, filled entirely inside the constructor.
     */
    public final ConverterMap converters;

    public ConverterRegistry3() {
        ConverterMap registry = new ConverterMap();
        this.converters = registry;
        new Byte((byte) 0);
        new Character(' ');
        new Double(0.0d);
        new Float(0.0f);
        new Integer(0);
        new Long(0L);
        // The flag is lowered before the clear and before every registration, and raised again
        // only after the last one.
        registry.locked = false;
        this.converters.clear();
        // Primitive types (Boolean.TYPE and so on) and their wrapper classes get separate but
        // matching entries, so a lookup by either key finds a converter.
        register(Boolean.TYPE, new BooleanConverter(Boolean.FALSE));
        // Each type keeps one FormatSettings code across its primitive, wrapper and array entries:
        // BigDecimal 0, BigInteger 1, Byte 2, Double 3, Float 4, Integer 5, Long 6, Short 7. The
        // boolean is true for exactly the Double, Float and BigDecimal entries.
        register(Byte.TYPE, new FormatSettings(2, ZERO_INTEGER, false));
        register(Character.TYPE, new SimpleConverter(SPACE_CHAR, 1));
        register(Double.TYPE, new FormatSettings(3, ZERO_INTEGER, true));
        register(Float.TYPE, new FormatSettings(4, ZERO_INTEGER, true));
        register(Integer.TYPE, new FormatSettings(5, ZERO_INTEGER, false));
        register(Long.TYPE, new FormatSettings(6, ZERO_INTEGER, false));
        register(Short.TYPE, new FormatSettings(7, ZERO_INTEGER, false));
        register(BigDecimal.class, new FormatSettings(0, new BigDecimal("0.0"), true));
        register(BigInteger.class, new FormatSettings(1, new BigInteger("0"), false));
        register(Boolean.class, new BooleanConverter(Boolean.FALSE));
        register(Byte.class, new FormatSettings(2, ZERO_INTEGER, false));
        register(Character.class, new SimpleConverter(SPACE_CHAR, 1));
        register(Double.class, new FormatSettings(3, ZERO_INTEGER, true));
        register(Float.class, new FormatSettings(4, ZERO_INTEGER, true));
        register(Integer.class, new FormatSettings(5, ZERO_INTEGER, false));
        register(Long.class, new FormatSettings(6, ZERO_INTEGER, false));
        register(Short.class, new FormatSettings(7, ZERO_INTEGER, false));
        // SimpleConverter codes are Class 0, Character 1, File 2, String 3 and URL 4.
        // DateConverter codes are Calendar 0, Date 1, java.sql.Date 2, Time 3 and Timestamp 4.
        register(String.class, new SimpleConverter("", 3));
        register(Class.class, new SimpleConverter(0));
        register(Date.class, new DateConverter(1));
        register(Calendar.class, new DateConverter(0));
        register(File.class, new SimpleConverter(2));
        register(java.sql.Date.class, new DateConverter(2));
        register(Time.class, new DateConverter(3));
        register(Timestamp.class, new DateConverter(4));
        register(URL.class, new SimpleConverter(4));
        // Array entries use the constructor forms without a default value, because registerArray
        // sets an empty array as the default instead.
        registerArray(Boolean.TYPE, new BooleanConverter());
        registerArray(Byte.TYPE, new FormatSettings(false, 2));
        registerArray(Character.TYPE, new SimpleConverter(1));
        registerArray(Double.TYPE, new FormatSettings(true, 3));
        registerArray(Float.TYPE, new FormatSettings(true, 4));
        registerArray(Integer.TYPE, new FormatSettings(false, 5));
        registerArray(Long.TYPE, new FormatSettings(false, 6));
        registerArray(Short.TYPE, new FormatSettings(false, 7));
        registerArray(BigDecimal.class, new FormatSettings(true, 0));
        registerArray(BigInteger.class, new FormatSettings(false, 1));
        registerArray(Boolean.class, new BooleanConverter());
        registerArray(Byte.class, new FormatSettings(false, 2));
        registerArray(Character.class, new SimpleConverter(1));
        registerArray(Double.class, new FormatSettings(true, 3));
        registerArray(Float.class, new FormatSettings(true, 4));
        registerArray(Integer.class, new FormatSettings(false, 5));
        registerArray(Long.class, new FormatSettings(false, 6));
        registerArray(Short.class, new FormatSettings(false, 7));
        registerArray(String.class, new SimpleConverter(3));
        registerArray(Class.class, new SimpleConverter(0));
        registerArray(Date.class, new DateConverter(1));
        registerArray(Calendar.class, new DateConverter(0));
        registerArray(File.class, new SimpleConverter(2));
        registerArray(java.sql.Date.class, new DateConverter(2));
        registerArray(Time.class, new DateConverter(3));
        registerArray(Timestamp.class, new DateConverter(4));
        registerArray(URL.class, new SimpleConverter(4));
        // These put the BigDecimal and BigInteger keys again, now with the form that takes no
        // default value, after all the array entries.
        register(BigDecimal.class, new FormatSettings(true, 0));
        register(BigInteger.class, new FormatSettings(false, 1));
        this.converters.locked = true;
    }

    /**
     * Each call creates one MultiTypeHolder with selector 25 around the converter and stores it
     * under cls.
     */
    public final void register(Class cls, BaseConverter converter) {
        MultiTypeHolder holder = new MultiTypeHolder(converter, 25);
        this.converters.put(cls, holder);
    }

    public final void registerArray(Class cls, BaseConverter converter) {
        // Builds a zero-length array only to get its class, for example int.class gives
        // int[].class and Date.class gives Date[].class.
        Class arrayType = Array.newInstance((Class<?>) cls, 0).getClass();
        ArrayConverter arrayConverter = new ArrayConverter(arrayType, converter);
        // The default is a new empty array of the element type, for example an int[0] when cls is
        // int.class.
        arrayConverter.setDefaultValue(Array.newInstance(arrayType.getComponentType(), 0));
        // Stored under the array class rather than the element class, so it sits alongside the
        // scalar entry for the same element type.
        register(arrayType, arrayConverter);
    }
}
