import java.util.Hashtable;

/**
 * The parsed key-to-text store that record parsers fill.
 */

public abstract class RecordBase extends Hashtable
{
    public abstract int parseInt(String s, int i);

    public abstract String padRight(String s, int i);
}
