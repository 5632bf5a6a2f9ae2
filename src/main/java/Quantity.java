/**
 * A nuclide or particle code, such as "92-U-235", "95-AM-242-M", "N" or "A".
 */

public final class Quantity
{
    private static final String[] PARTICLES = {"N", "P", "D", "T", "HE3", "A", "G"};
    private static final String[] NUCLIDES = {"0-NN-1", "1-H-1", "1-H-2", "1-H-3", "2-HE-3", "2-HE-4", "G"};
    private static final double[] MASSES = {939.565, 938.272, 1875.613, 2808.921, 2808.391, 3727.379, 0.0};
    private static final double[] SPINS = {0.5, 0.5, 1.0, 0.5, 0.5, 0.0, 1.0};

    /**
     * The code as given.
     */
    String text = "";
    /**
     * The charge number Z.
     */
    int charge = 0;
    /**
     * The mass number A.
     */
    int nucleonCount = 0;
    /**
     * The particle's identity: the canonical "Z-SYM-A", or the code itself when it is no nuclide.
     */
    String element = "";
    /**
     * The isomer suffix after the mass number, "" otherwise.
     */
    String qualifier = "";
    /**
     * The rest-mass energy in MeV, 0 when the code is no nuclide.
     */
    double restEnergy = 0.0;
    /**
     * The spin, null when it is not known.
     */
    Double spin = null;

    /**
     * Read a code.
     *
     * @param code the code
     */

    Quantity(String code)
    {
        text = code;
        element = code.trim().toUpperCase();
        for (int i = 0; i < PARTICLES.length; i++)
        {
            if (element.equals(PARTICLES[i]))
            {
                element = NUCLIDES[i];
            }
        }
        String[] parts = element.split("-");
        if (parts.length >= 3)
        {
            String number = parts[2];
            int digits = 0;
            while (digits < number.length() && Character.isDigit(number.charAt(digits)))
            {
                digits++;
            }
            try
            {
                charge = Integer.parseInt(parts[0]);
                nucleonCount = Integer.parseInt(number.substring(0, digits));
                qualifier = element.substring(parts[0].length() + parts[1].length() + 2 + digits);
                if (qualifier.startsWith("-"))
                {
                    qualifier = qualifier.substring(1);
                }
                element = parts[0] + "-" + parts[1] + "-" + nucleonCount;
                restEnergy = nucleonCount * 931.494;
            }
            catch (NumberFormatException e)
            {
                charge = 0;
                nucleonCount = 0;
                qualifier = "";
            }
        }
        for (int i = 0; i < NUCLIDES.length; i++)
        {
            if (element.equals(NUCLIDES[i]))
            {
                restEnergy = MASSES[i];
                spin = Double.valueOf(SPINS[i]);
            }
        }
    }
}
