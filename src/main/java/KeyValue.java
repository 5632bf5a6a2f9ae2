/**
 * A RecordParser for key-value data records.
 * The input is split at commas into the key and the value; a parenthesised
 * prefix on the key is dropped, and the remaining text is passed on.
 */

public final class KeyValue extends RecordParser
{
    /**
     * The 'key' word.
     */
    String name = "";
    /**
     * The 'value' word.
     */
    String value = "";
    // remaining information of the record
    private String rest = "";

    /**
     * Create a key-value object.
     * @param input the raw input
     */

    KeyValue(String input)
    {
        this.name = splitFirst(input);
        // Copy rest now, because the next splitFirst call overwrites it.
        String remaining = rest;
        // group level, if any
        if (this.name.startsWith("(") && this.name.indexOf(")") > 0)
        {
            int j = this.name.indexOf(")");
            String level = this.name.substring(1, j);
            this.name = this.name.substring(j + 1);
        }
        String token = splitFirst(remaining);
        this.value = token;
        // For "a,b,c,d" the name is "a", the value "b" and the text "c,d".
        super.setText(rest);
    }

    /**
     * Split out the first part of a string.
     * If there was any remaining, this is stored in rest. If there wasn't, rest gets "".
     *
     * @param remaining the remaining part
     * @return the first part of the string (before any comma)
     */

    private String splitFirst(String remaining)
    {
        rest = "";
        int i = remaining.indexOf(",");
        if (i >= 0)
        {
            rest = remaining.substring(i + 1);
            return remaining.substring(0, i);
        }
        else
        {
            rest = "";
            return remaining;
        }
    }
}
