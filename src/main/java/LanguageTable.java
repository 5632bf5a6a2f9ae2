/*
 * load maps each ISO language code known to the JDK to its English name, then stores the map in
 * table, which is null until load runs.
 */
import java.util.Hashtable;
import java.util.Locale;

/**
 * ISO language codes and their English names.
 */

public final class LanguageTable
{
    static Hashtable table = null;

    static void load()
    {
        Hashtable names = new Hashtable();
        String[] codes = Locale.getISOLanguages();
        for (int i = 0; i < codes.length; i++)
        {
            names.put(codes[i], new Locale(codes[i]).getDisplayLanguage(Locale.ENGLISH));
        }
        table = names;
    }
}
