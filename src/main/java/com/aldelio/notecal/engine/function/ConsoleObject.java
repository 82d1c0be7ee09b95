/*
 * Collects script log output in a caller-supplied buffer that construction empties, so each new
 * instance starts blank; every log call appends one line.
 */
package com.aldelio.notecal.engine.function;

import org.mozilla.javascript.Context;

public class ConsoleObject {

    private final StringBuilder console;

    public ConsoleObject(StringBuilder console) {
        this.console = console;
        this.console.setLength(0);
    }

    public void log(Object obj) {
        if (obj == null) {
            console.append("null");
        } else {
            try {
                console.append(Context.toString(obj));
            } catch (Exception e) {
                // Falls back to the plain Java string form when Rhino's conversion throws.
                console.append(obj);
            }
        }
        console.append("\n");
    }

}
