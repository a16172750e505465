/*
 * Holds an integer pair with public min and max fields that are compared by value, so instances
 * can be matched in lists and used as hash keys.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model;

/**
 * Integer Range class .
 *
 */
public class Range {

    public int max;
    public int min;


    public Range(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Only the signs are tested: {min=0, max=0} passes, while {min=-1, max=30} fails.
     */
    public boolean isValid() {
        return min >= 0 && max >= 0;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Range.class != o.getClass()) return false;

        Range range = (Range) o;

        if (min != range.min) return false;
        return max == range.max;

    }

    @Override
    public int hashCode() {
        int result = min;
        result = 31 * result + max;
        return result;
    }

    @Override
    public String toString() {
        return "{min=" + min +
                ", max=" + max +
                '}';
    }
}
