/**
 * A result row of a DecayParser.
 */

public final class ResultRow
{
}
