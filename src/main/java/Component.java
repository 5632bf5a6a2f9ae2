/**
 * One reaction of a formula, such as "92-U-235(N,F),,SIG":
 * target(projectile,process)product,branch,parameter,particle,modifier,data type.
 */

public final class Component
{
    /**
     * The quantities: parameter (SF6), dimension, group and independent-variable pattern.
     */
    private static final String[][] QUANTITIES =
    {
        {"SIG", "B", "Cross section", "1"},
        {"DA", "B/SR", "Differential cross section", "12"},
        {"DE", "B/EV", "Energy spectrum", "1 3"},
        {"NU", "PART/FIS", "Neutron yield", "1"},
        {"E", "EV", "Resonance energy", " "},
        {"ALF", "NO-DIM", "Capture-to-fission ratio", "1"}
    };

    /** SF1, the target */
    String target = "";
    /** SF2, the projectile */
    String projectile = "";
    /** SF3, the process */
    String process = "";
    /** SF4, the product */
    String product = "";
    /** SF5, the branch */
    String branch = "";
    /** SF6, the parameter */
    String parameter = "";
    /** SF7, the particle */
    String particle = "";
    /** SF8, the modifier */
    String modifier = "";
    /** SF9, the data type */
    String dataType = "";
    /** dimension code, "?" when the quantity is unknown */
    String ref = "?";
    /** quantity group */
    String group = "";
    /** independent variables, one position each: a digit is the variable's number, a blank not used */
    char[] pattern = new char[0];
    /** the target's element, null when the target has no charge number */
    Nuclide nuclide = null;
    /** true for target(projectile,process)... with a known quantity */
    boolean valid = false;

    /**
     * Split a reaction into its subfields.
     *
     * @param token the reaction
     * @param digitsAllowed not used
     */

    Component(String token, boolean digitsAllowed)
    {
        int open = token.indexOf("(");
        int close = token.indexOf(")", open + 1);
        if (open < 0 || close < 0)
        {
            target = token;
            return;
        }
        target = token.substring(0, open);
        String inside = token.substring(open + 1, close);
        int comma = inside.indexOf(",");
        projectile = comma < 0 ? inside : inside.substring(0, comma);
        process = comma < 0 ? "" : inside.substring(comma + 1);
        String[] fields = token.substring(close + 1).split(",", -1);
        String[] subfields = new String[6];
        for (int i = 0; i < subfields.length; i++)
        {
            subfields[i] = i < fields.length ? fields[i] : "";
        }
        product = subfields[0];
        branch = subfields[1];
        parameter = subfields[2];
        particle = subfields[3];
        modifier = subfields[4];
        dataType = subfields[5];
        for (int i = 0; i < QUANTITIES.length; i++)
        {
            if (QUANTITIES[i][0].equals(parameter))
            {
                ref = modifier.indexOf("REL") >= 0 ? "ARB-UNITS" : QUANTITIES[i][1];
                group = QUANTITIES[i][2];
                pattern = QUANTITIES[i][3].toCharArray();
                valid = target.length() > 0 && comma >= 0;
            }
        }
        nuclide = Nuclide.forNumber(new Quantity(target).charge);
    }
}
