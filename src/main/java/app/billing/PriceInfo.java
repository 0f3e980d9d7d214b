/*
 * Parses the period text once in the constructor into a map from unit to amount. getAmount reads
 * that map back and gives 0 for a unit the text does not contain, and toString returns the text
 * unchanged.
 */
package app.billing;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.units.DurationUnit;

/**
 * An ISO-8601 period such as P1M, P1Y, P2W or P1DT12H. M counts months before the T and minutes
 * after it.
 */
public final class PriceInfo {
    /**
     * Each match is a run of digits followed by one unit letter, so the leading P and the T
     * separator are never matched.
     */
    private static final Pattern PART = Pattern.compile("(\\d+)([YMWDHS])");

    private final String text;
    private final Map<DurationUnit, Integer> amounts = new EnumMap<>(DurationUnit.class);

    public PriceInfo(String text) {
        this.text = text;
        int time = text.indexOf('T');
        Matcher m = PART.matcher(text);
        while (m.find()) {
            // A part counts as a time part only when the text has a T and the part starts after
            // it. In PT30M the T is at index 1 and 30M starts at 2, giving 30 MINUTES; P1M has no
            // T, giving 1 MONTHS.
            boolean afterT = time >= 0 && m.start() > time;
            DurationUnit unit;
            switch (m.group(2)) {
            case "Y":
                unit = DurationUnit.YEARS;
                break;
            case "M":
                unit = afterT ? DurationUnit.MINUTES : DurationUnit.MONTHS;
                break;
            case "W":
                unit = DurationUnit.WEEKS;
                break;
            case "D":
                unit = DurationUnit.DAYS;
                break;
            case "H":
                unit = DurationUnit.HOURS;
                break;
            default:
                unit = DurationUnit.SECONDS;
            }
            // A repeated unit keeps its last amount, and digits beyond the int range make parseInt
            // throw NumberFormatException.
            amounts.put(unit, Integer.parseInt(m.group(1)));
        }
    }

    public int getAmount(DurationUnit unit) {
        Integer amount = amounts.get(unit);
        return amount == null ? 0 : amount;
    }

    @Override
    public String toString() {
        return text;
    }
}
