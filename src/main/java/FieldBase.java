import java.util.Hashtable;

/**
 * The field table: reference-type letters and their names, set once.
 */

public final class FieldBase
{
    static Hashtable cache = null;

    static void setTable(Hashtable table)
    {
        cache = table;
    }
}
