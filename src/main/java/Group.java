import java.util.Vector;

/**
 * One parenthesised code of a BIB section, as found by GroupParser.
 */

public final class Group
{
    /**
     * The pointer from column 11, "" when there is none.
     */
    String pointer = "";
    /**
     * The first character of the pointer, or a blank.
     */
    char typeCode = ' ';
    /**
     * The code text without its outer parentheses.
     */
    String text = "";
    /**
     * The group's fields followed by its free text.
     */
    Vector lines = new Vector();
    /**
     * The parser set for a REACTION code, null otherwise.
     */
    DecayParser parser = null;

    Group()
    {
    }

    /**
     * Build a group.
     *
     * @param begin first field, not used
     * @param end last field, not used
     * @param name the pointer
     * @param fields the pieces of the code, one a line, the first beginning with "("
     * @param parents the free text kept outside the parentheses
     * @param level the open parentheses left; 0 when the code closed
     * @param owner the parser, not used
     */

    Group(int begin, int end, String name, Vector fields, Vector parents, int level, GroupParser owner)
    {
        pointer = name;
        if (pointer.length() > 0)
        {
            typeCode = pointer.charAt(0);
        }
        String joined = "";
        for (int i = 0; i < fields.size(); i++)
        {
            joined += (String) fields.elementAt(i);
        }
        if (joined.startsWith("("))
        {
            joined = joined.substring(1);
        }
        if (level <= 0 && joined.endsWith(")"))
        {
            joined = joined.substring(0, joined.length() - 1);
        }
        text = joined;
        lines.addAll(fields);
        lines.addAll(parents);
    }
}
