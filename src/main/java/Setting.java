/**
 * A level setting of a DecayParser.
 */

public final class Setting
{
}
