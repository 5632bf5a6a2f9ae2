import java.util.Hashtable;

/**
 * The standard EXFOR BIB keywords, each with its number.
 */

public final class CodeTable
{
    private static final String[] KEYWORDS =
    {
        "TITLE", "AUTHOR", "INSTITUTE", "REFERENCE", "REL-REF", "MONIT-REF",
        "EXP-YEAR", "FACILITY", "INC-SOURCE", "INC-SPECT", "SAMPLE", "PART-DET",
        "RAD-DET", "DETECTOR", "METHOD", "ANALYSIS", "MONITOR", "ASSUMED",
        "CORRECTION", "ERR-ANALYS", "COVARIANCE", "DECAY-DATA", "DECAY-MON",
        "LEVEL-PROP", "HALF-LIFE", "EN-SEC", "EMS-SEC", "REACTION", "RESULT",
        "FLAG", "ADD-RES", "MISC-COL", "COMMENT", "CRITIQUE", "STATUS", "HISTORY"
    };
    private static Hashtable table = new Hashtable();

    static
    {
        for (int i = 0; i < KEYWORDS.length; i++)
        {
            table.put(KEYWORDS[i], new CodeTable(i + 1));
        }
    }

    /**
     * The keyword's number.
     */
    int code = 0;

    private CodeTable(int code)
    {
        this.code = code;
    }

    /**
     * @param keyword a BIB keyword
     * @return its row, or null when it is no standard keyword
     */

    static CodeTable lookup(String keyword)
    {
        return (CodeTable) table.get(keyword);
    }
}
