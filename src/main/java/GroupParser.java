/*
 * Splits a vector of fixed-column text lines into Group objects, one for each group begun by a
 * line's name column or by an opening parenthesis. The main constructor reads the first line into
 * an EntryRecord, looks its tag up in CodeTable and registers it, then walks every line once.
 * Across lines it carries the current group's name, text, nesting depth and first and last line
 * index. Parenthesised text goes to the group's field list and text outside parentheses to its
 * parent list. Each group is appended to groups when the next one starts, and the last after the
 * loop.
 */
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Parser for group data records.
 * Fields whose value starts with a left parenthesis open a group that runs
 * until the matching right parenthesis, possibly over several fields.
 *
 * <p>The groups are expressed by instances of Group.</p>
 */

public final class GroupParser
{
    private static PrintWriter console = new PrintWriter(System.out, true);
    private static boolean verbose = false;
    /**
     * The head of the record.
     */
    private EntryRecord head = null;
    private CodeTable info = null;
    /**
     * Stays -1 when CodeTable has no entry for the head tag or when the vector is empty.
     */
    private int infoIndex = -1;
    String text = "";
    Vector items = new Vector();
    /**
     * Filled in order of appearance by the parsing constructor; it stays empty after the
     * no-argument constructor or an empty vector.
     */
    Vector groups = new Vector();

    GroupParser()
    {
    }

    /**
     * Parse a group data record.
     *
     * @param fields Vector of Strings, each a line of the record
     * @param control not used
     *
     * <p> Column 11 of a line holds the name that starts a new group,
     * the value begins at column 12 and is right trimmed. </p>
     */

    GroupParser(Vector fields, int control)
    {
        items = fields;
        head = null;
        // With no lines, head stays null, text stays empty and no groups are built.
        if (fields.size() <= 0)
        {
            return;
        }
        items = fields;
        String firstField = (String) fields.elementAt(0);
        head = new EntryRecord(firstField);
        info = CodeTable.lookup(head.tag);
        if (info != null)
        {
            infoIndex = info.code;
        }
        text = head.tag;
        Registry.register(text);
        String name = "";
        String value = "";
        String token = "";
        String id2 = "";
        String groupText = "";
        // These carry the open group from line to line: foundStartGroup is true while a
        // parenthesis is unbalanced, level2 is the current depth, and beginGroup and endGroup
        // bound the group's line indices.
        boolean foundStartGroup = false;
        Vector groupFields = new Vector();
        Vector groupParents = new Vector();
        int level2 = 0;
        int beginGroup = 0;
        int endGroup = 0;
        for (int index = 0; index < fields.size(); index++)
        {
            String field = (String) fields.elementAt(index);
            // name: column 11 (1-based)
            int beginName = 11;
            int endName = 11;
            String column = field;
            if (column == null)
            {
                name = "";
            }
            else
            {
                int length = column.length();
                // A line of ten or fewer characters has no name column, so its name is empty.
                if (beginName > length)
                {
                    if (beginName > length)
                    {
                        column = "";
                    }
                    else
                    {
                        column = column.substring(beginName - 1);
                    }
                }
                else
                {
                    // Takes exactly one character, the one at index 10.
                    column = column.substring(beginName - 1, endName);
                }
                name = (rtrim(column));
            }
            // value: from column 12 (1-based) to the end
            int beginValue = 12;
            if (field == null)
            {
                value = "";
            }
            else
            {
                String tail;
                if (beginValue > field.length())
                {
                    tail = "";
                }
                else
                {
                    tail = field.substring(beginValue - 1);
                }
                // rtrim removes only trailing spaces, so tabs stay in the value.
                value = (rtrim(tail));
            }
            boolean multi = false;
            token = "";
            if (!name.equals(""))
            {
                multi = true;
            }
            // Outside an open parenthesis, a value starting with '(' also begins a new group when
            // the current one already holds text, even if the name column is blank.
            if (!foundStartGroup && ((groupText.length() > 0) || (groupParents.size() > 0)) && value.startsWith("("))
            {
                multi = true;
            }
            if (multi)
            {
                // A group is flushed only if it gathered text or parent values, so a first line
                // with nothing before it adds nothing.
                if ((groupText.length() > 0) || (groupParents.size() > 0))
                {
                    Group lg = new Group(beginGroup, endGroup, id2, groupFields, groupParents, level2, this);
                    groups.addElement(lg);
                }
                id2 = name;
                groupText = "";
                foundStartGroup = false;
                groupFields = new Vector();
                groupParents = new Vector();
                level2 = 0;
                beginGroup = index;
                endGroup = index;
            }
            // The opening parenthesis counts as depth 1 and is stripped, so the scan below sees
            // only what follows it.
            if (!foundStartGroup && value.startsWith("("))
            {
                groupText = "(";
                token = "(";
                value = value.substring(1);
                level2 = 1;
                foundStartGroup = true;
            }
            if (foundStartGroup)
            {
                int length = value.length();
                for (int nesting = 0; nesting < length; nesting++)
                {
                    char delimiter = value.charAt(nesting);
                    groupText += (delimiter);
                    token += (delimiter);
                    if (delimiter == '(')
                    {
                        ++level2;
                    }
                    else if (delimiter == ')')
                    {
                        --level2;
                        if (level2 <= 0)
                        {
                            // Example: the value "(x(y))z" becomes "x(y))z" and reaches depth zero
                            // at the ')' at index 4. The trailing "z" then becomes a parent value
                            // and endGroup stays on this line. With nothing after the ')',
                            // endGroup points one past this line.
                            if (nesting < (length - 1))
                            {
                                groupParents.addElement(value.substring(nesting + 1));
                                endGroup = index;
                            }
                            else
                            {
                                endGroup = index + 1;
                            }
                            foundStartGroup = false;
                            break;
                        }
                    }
                }
                // A group spanning several lines adds one token per line, while its characters
                // keep accumulating in groupText.
                groupFields.addElement(token);
            }
            else
            {
                // A line outside parentheses contributes its whole trimmed value as a parent.
                groupParents.addElement(value);
            }
        }
        // The last group has no following line to trigger the flush, so it is added here.
        if ((groupText.length() > 0) || (groupParents.size() > 0))
        {
            Group lg = new Group(beginGroup, endGroup, id2, groupFields, groupParents, level2, this);
            groups.addElement(lg);
        }
    }

    /**
     * @param e The string to right trim.
     *
     * @return String A right trimmed copy of the supplied String.
     */

    private static String rtrim(String e)
    {
        // Scans from the end for the first non-space character; input that is empty or all spaces
        // yields "".
        for (int i = e.length() - 1; i >= 0; i--)
        {
            if (!(e.substring(i, i +1).equals(" ")))
            {
                return e.substring(0, i +1);
            }
        }
        return "";
    }
}
