/**
 * The bounds of a result row's levels.
 */

public final class LevelBound
{
    int upper = 0;
}
