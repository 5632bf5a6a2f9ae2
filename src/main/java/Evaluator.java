/**
 * Weighs one side of a REACTION equation.
 */

public final class Evaluator
{
    /**
     * The number of the side's components that parsed as valid.
     */
    int result = 0;

    /**
     * @param context the record set of the formula, not used
     * @param side the parsed side
     * @param flag not used
     */

    void evaluate(RecordSet context, DecayParser side, boolean flag)
    {
        result = 0;
        for (int i = 0; i < side.components.size(); i++)
        {
            if (((Component) side.components.elementAt(i)).valid)
            {
                result++;
            }
        }
    }
}
