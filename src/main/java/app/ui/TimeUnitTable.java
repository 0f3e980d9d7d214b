/*
 * Fixed, ordered table that pairs each DurationUnit, from years down to seconds, with English
 * singular and plural names. TemplateOrSkuRenderer walks it in this order to spell out a trial
 * period part by part.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.units.DurationUnit;

public class TimeUnitTable {
    public static final List<TimeUnitEntry> UNITS;

    public static class TimeUnitEntry {
        public final DurationUnit unit;
        public final String singularName;
        public final String pluralName;
        
        public TimeUnitEntry(DurationUnit unit, String singularName, String pluralName) {
            this.unit = unit;
            this.singularName = singularName;
            this.pluralName = pluralName;
        }
    }

    static {
        List<TimeUnitEntry> list = new ArrayList<TimeUnitEntry>();
        // List order is the output order, so moving an entry changes how durations read.
        list.add(new TimeUnitEntry(DurationUnit.YEARS, "year", "years"));
        list.add(new TimeUnitEntry(DurationUnit.MONTHS, "month", "months"));
        list.add(new TimeUnitEntry(DurationUnit.WEEKS, "week", "weeks"));
        list.add(new TimeUnitEntry(DurationUnit.DAYS, "day", "days"));
        list.add(new TimeUnitEntry(DurationUnit.HOURS, "hour", "hours"));
        list.add(new TimeUnitEntry(DurationUnit.MINUTES, "minute", "minutes"));
        list.add(new TimeUnitEntry(DurationUnit.SECONDS, "second", "seconds"));
        // Wrapped as unmodifiable so callers cannot reorder or change the shared table.
        UNITS = Collections.unmodifiableList(list);
    }
}
