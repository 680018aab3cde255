/*
 * Stand-in of the hosting platform: a condition on a row's property, with further conditions
 * joined by and/or. The joined conditions are applied left to right, each joined filter as one
 * whole: a.or(b).and(c) reads (a or b) and c.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> joined = new ArrayList<>();
    private final List<Boolean> joinedByAnd = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        joined.add(filter);
        joinedByAnd.add(true);
        return this;
    }

    public QFilter or(QFilter filter) {
        joined.add(filter);
        joinedByAnd.add(false);
        return this;
    }

    public boolean test(DynamicObject row) {
        boolean result = testOwn(row);
        for (int i = 0; i < joined.size(); i++) {
            result = joinedByAnd.get(i) ? result && joined.get(i).test(row) : result || joined.get(i).test(row);
        }
        return result;
    }

    /**
     * True when any value at the property's path meets the condition. A row holds no property
     * named by a number, so new QFilter("1", "!=", 1) matches no row.
     */
    private boolean testOwn(DynamicObject row) {
        for (Object one : valuesAt(row, property)) {
            if (one != null && meets(one)) {
                return true;
            }
        }
        return false;
    }

    private boolean meets(Object one) {
        switch (cp) {
            case "=":
                return compare(one, value) == 0;
            case "!=":
                return compare(one, value) != 0;
            case "in":
                Collection<?> options = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                return options.stream().anyMatch(option -> compare(one, option) == 0);
            case "<":
                return compare(one, value) < 0;
            case "<=":
                return compare(one, value) <= 0;
            case ">":
                return compare(one, value) > 0;
            case ">=":
                return compare(one, value) >= 0;
            default:
                throw new IllegalArgumentException("unsupported operator: " + cp);
        }
    }

    /**
     * Numbers compare as numbers, dates as dates, anything else as text.
     */
    private static int compare(Object left, Object right) {
        if (left instanceof Number && right instanceof Number) {
            return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString()));
        }
        if (left instanceof Date && right instanceof Date) {
            return ((Date) left).compareTo((Date) right);
        }
        return String.valueOf(left).compareTo(String.valueOf(right));
    }

    /**
     * The values at a dotted path: a reference gives its id, and a path through a collection gives
     * the values of every entry.
     */
    private static List<Object> valuesAt(DynamicObject row, String path) {
        List<Object> current = Collections.singletonList(row);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object one : current) {
                Object found = one instanceof DynamicObject ? ((DynamicObject) one).get(name) : null;
                if (found instanceof Collection) {
                    next.addAll((Collection<?>) found);
                } else {
                    next.add(found);
                }
            }
            current = next;
        }
        List<Object> result = new ArrayList<>(current.size());
        for (Object one : current) {
            result.add(one instanceof DynamicObject ? ((DynamicObject) one).get("id") : one);
        }
        return result;
    }
}
