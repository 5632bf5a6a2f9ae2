/**
 * Implementing Cloneable lets Object.clone make a shallow field copy.
 */
public final class DataVariable implements Cloneable {
	String name = "";
	String what = "";
	String order = "";
	String dataType = "";
	String units = "";
	Range range = new Range();

    /**
     * This returns null if cloning throws.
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
	    String s = (new StringBuilder(" ")).append(padRight(name, 10)).append(" varNum=")
	            .append(padRight((new StringBuilder()).append(0).toString(), 2)).append(" what=").append(padRight(what, 12))
	            .append(" order=").append(padRight(order, 10)).append(" DataType=").append(padRight(dataType, 2)).append(" Units=")
	            .append(padRight(units, 3)).append(" Factor=").append(padRight((new StringBuilder("0.0")).toString(), 10)).toString();
	    String s1 = s + " entry=" + range.parent.shortId;
	    String result2 = s1 + " sub=" + padRight((new StringBuilder()).append(range.parent.shortNum).toString(), 3);
	    if (range.common) {
	      result2 = (new StringBuilder()).append(result2).append(" Common").toString();
	    } else {
	      result2 = (new StringBuilder()).append(result2).append(" Data  ").toString();
	    }
	    result2 = (new StringBuilder()).append(result2).append(" Col:0").toString();
	    result2 = (new StringBuilder()).append(result2).append("/").toString();
	    result2 = (new StringBuilder()).append(result2).append(range.column).toString();
	    result2 = (new StringBuilder()).append(result2).append("*").toString();
	    result2 = (new StringBuilder()).append(result2).append(range.units).toString();
	    String result3;
	    return result3 = result2;
	}
	
	private static String padRight(String s, int i) {
	    String s1;
	    return s1 = padRightOrKeep(s, i, false);
	  }
	
	/**
	 * The string is padded with spaces to width i, so ("ab", 5) gives "ab   ". Strings at or past
	 * width i come back unchanged, and s must not be null.
	 */
	private static String padRightOrKeep(String s, int i, boolean flag) {
	    int length;
	    if ((length = s.length()) == i) {
	      return s;
	    }
	    if (length > i) {
	      String s2 = s;
	      return s;
	    }
	    String s1 = s;
	    int count = i - length;
	    for (int j = 0; j < count; j++)
	      s1 = (new StringBuilder()).append(s1).append(" ").toString();
	    return s1;
	  }
}
