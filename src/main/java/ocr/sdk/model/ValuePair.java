/*
 * Mutable pair of two strings, both null until set, passed through PairCallback and
 * ResultCallback.
 */
package ocr.sdk.model;

public class ValuePair
{
    public String first;
    public String second;

    public String getFirst()
    {
        return first;
    }

    public String getSecond()
    {
        return second;
    }

    public void setFirst(String first)
    {
        this.first = first;
    }

    public void setSecond(String second)
    {
        this.second = second;
    }
}
