import java.util.Vector;

/**
 * The distinct section keywords met so far.
 */

public final class Registry
{
    static Vector keywords = new Vector();

    /**
     * Record a section keyword once.
     *
     * @param keyword the keyword
     */

    static void register(String keyword)
    {
        if (!keywords.contains(keyword))
        {
            keywords.addElement(keyword);
        }
    }
}
