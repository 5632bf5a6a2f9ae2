/**
 * A result row of a DecayParser.
 */

public final class ResultRow
{
    LevelBound bound = new LevelBound();
}
