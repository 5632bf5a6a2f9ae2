/**
 * Where a data variable stands: its subentry, table, column and units.
 */

public final class Range
{
    RecordSet parent = null;
    boolean common = false;
    int column = 0;
    String units = "";
}
