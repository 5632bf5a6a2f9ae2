import java.util.Hashtable;

/**
 * The dimension codes that components carry, and the products of two of them
 * that form a known dimension.
 */

public final class Lookup
{
    private static final String[][] DIMENSIONS =
    {
        {"B", "barns"},
        {"B/SR", "barns per steradian"},
        {"B/EV", "barns per eV"},
        {"PART/FIS", "particles per fission"},
        {"EV", "eV"},
        {"NO-DIM", "no dimension"},
        {"ARB-UNITS", "arbitrary units"},
        {"B*EV", "barns times eV"},
        {"B*PART/FIS", "barns times particles per fission"}
    };
    private static Hashtable table = new Hashtable();

    static
    {
        for (int i = 0; i < DIMENSIONS.length; i++)
        {
            table.put(DIMENSIONS[i][0], new Lookup(DIMENSIONS[i][1]));
        }
    }

    String name = "";

    private Lookup(String name)
    {
        this.name = name;
    }

    /**
     * @param code a dimension code such as "B*EV"
     * @return its row, or null when it is unknown
     */

    static Lookup find(String code)
    {
        return (Lookup) table.get(code);
    }

    /**
     * @param code a dimension code
     * @return its name, "" when it is unknown
     */

    static String nameOf(String code)
    {
        Lookup row = find(code);
        return row == null ? "" : row.name;
    }
}
