/**
 * Where a data variable stands: its subentry, table, column and units.
 */

public final class Range
{
    RecordSet parent = new RecordSet();
    boolean common = false;
    int column = 0;
    String units = "";
}
