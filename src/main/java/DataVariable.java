/**
 * Holds one variable's descriptive strings and a Range, copies itself through Object.clone, and
 * renders a fixed-width one-line description. toString pads each value to its column with padRight
 * and reads the parent's shortId and shortNum, the common flag, column and units from range, so
 * range and range.parent must be set before it is called. The copy is shallow, so a clone shares
 * the same Range object as the original.
 */
public final class DataVariable implements Cloneable {
	String name = "";
	String what = "";
	String order = "";
	String dataType = "";
	String units = "";
	Range range = new Range();

    /**
     * Returns null only if super.clone throws, which the Cloneable declaration prevents.
     */
    private DataVariable copy() {
        DataVariable result = null;
        try {
            result = (DataVariable) super.clone();
        } catch (Exception e) {
        }
        return result;
    }
    
	@Override
	public final Object clone() {
		return copy();
	}

	@Override
	public final String toString() {
	    String description = " " + padRight(name, 10) + " varNum=" + padRight("0", 2) + " what=" + padRight(what, 12)
	            + " order=" + padRight(order, 10) + " DataType=" + padRight(dataType, 2) + " Units="
	            + padRight(units, 3) + " Factor=" + padRight("0.0", 10);
	    description += " entry=" + range.parent.shortId
	            + " sub=" + padRight(String.valueOf(range.parent.shortNum), 3);
	    if (range.common) {
	      description += " Common";
	    } else {
	      description += " Data  ";
	    }
	    return description + " Col:0/" + range.column + "*" + range.units;
	}
	
	private static String padRight(String s, int i) {
	    return padRightOrKeep(s, i, false);
	  }
	
	/**
	 * Strings already at or past the width come back unchanged, so "abc" at width 5 becomes "abc
	 * " while a longer name keeps its full length.
	 */
	private static String padRightOrKeep(String s, int i, boolean flag) {
	    int length;
	    if ((length = s.length()) == i) {
	      return s;
	    }
	    if (length > i) {
	      return s;
	    }
	    String s1 = s;
	    int count = i - length;
	    for (int j = 0; j < count; j++)
	      s1 += " ";
	    return s1;
	  }
}
