/*
 * Units that PriceInfo sorts the letters of a period into.
 */
package app.units;

public enum DurationUnit {
    YEARS, MONTHS, WEEKS, DAYS, HOURS, MINUTES, SECONDS
}
