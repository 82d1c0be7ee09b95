package unnamed;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Vendor ROM properties for the device report: each known property that is set, as "name=" to
 * its value.
 */
public final class RomProperties {
    public static final String[] ROM_PROPERTIES = {
            "ro.miui.ui.version.name", "ro.build.version.emui", "ro.build.version.opporom",
            "ro.vivo.os.version", "ro.build.display.id"};

    public static Map<String, String> getRomProperties() throws Exception {
        Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
        Map<String, String> properties = new LinkedHashMap<>();
        for (String name : ROM_PROPERTIES) {
            String value = (String) get.invoke(null, name);
            if (value != null && !value.isEmpty()) properties.put(name + "=", value);
        }
        return properties;
    }
}
