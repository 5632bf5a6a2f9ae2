import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A reference-type letter and its name, read from mapping.txt.
 */

public final class Mapping
{
    /**
     * The rows, null until they are read.
     */
    static Vector entries = null;
    String key = "";
    String value = "";

    private Mapping(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Read the key=value lines; when they can't be read, entries stays null.
     */

    static void load()
    {
        Vector rows = new Vector();
        try
        {
            InputStream in = Mapping.class.getResourceAsStream("/mapping.txt");
            if (in == null)
            {
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            int index;
            while ((line = reader.readLine()) != null)
            {
                if ((index = line.indexOf("=")) < 0)
                {
                    continue;
                }
                rows.addElement(new Mapping(line.substring(0, index).trim(), line.substring(index + 1).trim()));
            }
            reader.close();
        }
        catch (Exception e)
        {
            return;
        }
        entries = rows;
    }
}
