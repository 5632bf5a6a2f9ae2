/**
 * Auxiliary data of a RecordSet.
 */

public final class AuxData
{
}
