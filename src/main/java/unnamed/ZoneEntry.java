/*
 * Pairs a YearlyTransitionRule with a name key and an offset, and finds the rule's transition
 * instant after or before a given instant using Joda's ISO chronology. readFrom decodes one entry
 * from a DataInput in a fixed order. Both transition methods add an offset chosen by the rule's
 * mode to the instant, then apply the rule's month, day and millisecond-of-day. If the candidate
 * falls on the wrong side of the shifted instant, they step once along the chronology's E field
 * and recompute. The same offset is subtracted at the end.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;

import org.joda.time.chrono.AssembledChronology;
import org.joda.time.chrono.ISOChronology;

public final class ZoneEntry {
    public final YearlyTransitionRule rule;
    public final String nameKey;
    public final int offset;

    public ZoneEntry(YearlyTransitionRule rr, String nc, int off) {
        this.rule = rr;
        this.nameKey = nc;
        this.offset = off;
    }

    public static ZoneEntry readFrom(DataInput in) throws IOException {
        // Reads the rule's mode char, an unsigned byte, a signed byte, an unsigned byte, a boolean
        // and a value through a.b, then the name by readUTF, then the offset through a.b; the
        // stream must hold them in exactly this order.
        return new ZoneEntry(new YearlyTransitionRule((char) in.readUnsignedByte(),
                in.readUnsignedByte(),
                in.readByte(),
                in.readUnsignedByte(),
                in.readBoolean(),
                (int) org.joda.time.tz.a.b(in)),
                in.readUTF(),
                (int) org.joda.time.tz.a.b(in));
    }

    public final long nextTransition(int standardOffset, int saveMillis, long instant) {
        YearlyTransitionRule rule = this.rule;
        int millisOfDay = rule.millisOfDay;
        int monthOfYear = rule.monthOfYear;
        // Mode 'w' uses standard plus saving, 's' uses standard alone, and any other mode uses 0;
        // for example, 3600000 and 3600000 under 'w' give 7200000.
        if (rule.mode == 'w') {
            standardOffset += saveMillis;
        } else if (rule.mode != 's') {
            standardOffset = 0;
        }
        long df = standardOffset;
        AssembledChronology chronology = ISOChronology.J;
        long df2 = chronology.D.y(monthOfYear, instant + standardOffset);
        long df3 = chronology.n.y(0, df2);
        // millisOfDay is capped at 86399999 only here; the final step applies the uncapped value.
        long df4 = chronology.n.a(Math.min(millisOfDay, 86399999), df3);
        long df5 = rule.setDayOfMonthNext(chronology, df4);
        // With dayOfWeek 0 only the day of month is applied; otherwise setDayOfWeek adjusts it.
        // Either way the candidate must be strictly after the shifted instant.
        if (rule.dayOfWeek == 0) {
            if (df5 <= standardOffset + instant) {
                df5 = rule.setDayOfMonthNext(chronology, chronology.E.a(1, df5));
            }
        } else {
            long d2 = rule.setDayOfWeek(chronology, df5);

            if (d2 <= standardOffset + instant) {
                long d3 = chronology.E.a(1, d2);
                long d4 = rule.setDayOfMonthNext(chronology, chronology.D.y(monthOfYear, d3));
                df5 = rule.setDayOfWeek(chronology, d4);
            } else {
                df5 = d2;
            }
        }

        long df6 = chronology.n.y(0, df5);
        // Subtracting the offset undoes the shift added to the instant at the start.
        long dTM = chronology.n.a(millisOfDay, df6) - df;
        return dTM;
    }

    public final long previousTransition(int standardOffset, int saveMillis, long instant) {
        YearlyTransitionRule rule = this.rule;
        int millisOfDay = rule.millisOfDay;
        int monthOfYear = rule.monthOfYear;
        if (rule.mode == 'w') {
            standardOffset += saveMillis;
        } else if (rule.mode != 's') {
            standardOffset = 0;
        }
        long df = standardOffset;
        AssembledChronology chronology = ISOChronology.J;
        long df2 = chronology.D.y(monthOfYear, instant + standardOffset);
        long df3 = chronology.n.y(0, df2);
        // Unlike nextTransition, millisOfDay is applied uncapped, and the candidate must be
        // strictly before the shifted instant, else it steps back by -1.
        long df4 = chronology.n.a(millisOfDay, df3);
        long df5 = rule.setDayOfMonthPrevious(chronology, df4);
        if (rule.dayOfWeek == 0) {
            if (df5 >= standardOffset + instant) {
                df5 = rule.setDayOfMonthPrevious(chronology, chronology.E.a(-1, df5));
            }
        } else {
            long d2 = rule.setDayOfWeek(chronology, df5);
            if (d2 >= standardOffset + instant) {
                long d3 = chronology.E.a(-1, d2);
                long d4 = rule.setDayOfMonthPrevious(chronology, chronology.D.y(monthOfYear, d3));
                df5 = rule.setDayOfWeek(chronology, d4);
            } else {
                df5 = d2;
            }
        }

        long df6 = chronology.n.y(0, df5);
        long dTM = chronology.n.a(millisOfDay, df6) - df;
        return dTM;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ZoneEntry)) return false;

        ZoneEntry other2 = (ZoneEntry) other;
        // nameKey is dereferenced, so a null name throws NullPointerException here, while
        // Arrays.hashCode below boxes offset and accepts a null.
        return offset == other2.offset &&
                nameKey.equals(other2.nameKey) &&
                rule.equals(other2.rule);
    }

    @Override
    public final int hashCode() {
        Object[] array = {offset, nameKey, rule};
        return Arrays.hashCode(array);
    }

    @Override
    public String toString() {
        return rule + " named " + nameKey + " at " + offset;
    }
}
