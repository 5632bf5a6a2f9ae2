/**
 * One EXFOR record.
 * Columns 1-10 hold the keyword, column 11 a pointer and columns 12-66
 * five 11-column fields N1..N5.
 */

public final class EntryRecord
{
    /**
     * The keyword, columns 1-10 trimmed; "" on a continuation line.
     */
    String tag = "";
    /**
     * N1 as it stands.
     */
    String ref = "";
    /**
     * N1 trimmed.
     */
    String refAlt = "";
    /**
     * N2, N3, N4 and N5 as they stand.
     */
    String dateField = "";
    String altDateField = "";
    String extraDate = "";
    String yearField = "";
    /**
     * N1 and N2 as numbers, 0 when not numeric.
     */
    int firstValue = 0;
    int secondValue = 0;

    /**
     * Split a record into its keyword and fields.
     *
     * @param line the record, at most 66 columns
     */

    EntryRecord(String line)
    {
        tag = column(line, 0, 10).trim();
        ref = column(line, 11, 22);
        refAlt = ref.trim();
        dateField = column(line, 22, 33);
        altDateField = column(line, 33, 44);
        extraDate = column(line, 44, 55);
        yearField = column(line, 55, 66);
        firstValue = number(ref);
        secondValue = number(dateField);
    }

    /**
     * @return the part of the line from begin to end that is there, or ""
     */

    private static String column(String line, int begin, int end)
    {
        if (line == null || begin >= line.length())
        {
            return "";
        }
        return line.substring(begin, Math.min(end, line.length()));
    }

    private static int number(String field)
    {
        try
        {
            return Integer.parseInt(field.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
