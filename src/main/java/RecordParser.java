/*
 * Normalises a record line and derives a lookup key for it, then passes the key and the cleaned
 * text to the base class's put. The String constructor and setText both strip line breaks, any
 * ")=(" tail and a leading "(", then call buildKey. buildKey classifies the text by its first
 * letter, cuts an identifier prefix, keeps the middle up to the last comma and appends the date
 * digits from parseDate. parseDate also sets year, month and day as a side effect, so those fields
 * follow the last text set. The two subclasses shown split off their own comma fields first and
 * hand the rest to setText.
 */
import java.io.PrintWriter;

// Wrapper class with conversion and parsing methods
public class RecordParser extends RecordBase {
  private static PrintWriter logwtr;
  private static boolean logging_on;
  String text;
  String key;
  String doi = "";
  int year;
  private int month;
  private int day;
  static {
    logwtr = null;
    logging_on = false;
  }
  
  RecordParser() {
    this.text = "";
	  this.key = "";
	  this.year = 0;
	  this.month = 0;
	  this.day = 0;
  }
  
  RecordParser(String s) {
    this.text = "";
	  this.key = "";
	  this.year = 0;
	  this.month = 0;
	  this.day = 0;
    this.text = s;
    this.text = stripMarkup(this.text);
    this.key = buildKey(this.text);
    super.put(this.key, this.text);
  }
  
  /**
   * Example: "(AB,1)=(X)" loses its tail to become "(AB,1", then its opening bracket to become
   * "AB,1"; the tail is cut only when ")=(" appears after index 0.
   */
  private static String stripMarkup(String s) {
    int i;
    s = s.replaceAll("\r", "");
    s = s.replaceAll("\n", "");
    if ((i = s.indexOf(")=(")) > 0) {
      s = s.substring(0, i);
    }
    if (s.startsWith("(")) {
      s = s.substring(1);
    }
    return s;
  }
  
  /**
   * Each call replaces text and key and puts another pair into the base store.
   */
  public final void setText(String s) {
    this.text = s;
    this.text = stripMarkup(this.text);
    this.key = buildKey(this.text);
    super.put(this.key, this.text);
  }
  
  
  /**
   * Returns "prefix:middle:date"; for "J12,ABC,8503" the prefix is "J12", the middle ",ABC" and
   * the date "198503", giving "J12:,ABC:198503".
   */
  private String buildKey(String s) {
    String s1 = parseDate(s);
    if (s == null) {
      s = " ";
    }
    if (s.equals("")) {
      s = " ";
    }
    char c;
    // A, B and C become C, K becomes J, P, R, S and X become R, and any other first character,
    // including I, is kept.
    switch (c = s.toUpperCase().charAt(0)) {
      case 'B':
      case 'C':
        c = 'C';
        break;
      case 'I':
      default:
        switch (c) {
          case 'A':
            c = 'C';
            break;
          case 'K':
            c = 'J';
            break;
          case 'P':
          case 'R':
          case 'S':
          case 'X':
            c = 'R';
            break;
        }
        break;
    }
    String s2 = "";
    // The R prefix runs through the first dash followed by a digit, "(", "," or the end of the
    // text, so "PX-A-3(" gives "RX-A-"; with no such dash before index 13 it stops at index 13,
    // and a shorter text leaves the prefix empty.
    if (c == 'R') {
      int i = s.length();
      for (int j = 0; j < i; j++) {
        if (j == 13) {
          if (s.substring(j).startsWith("-")) {
            s2 = (new StringBuilder()).append(c).append(s.substring(1, j + 1)).toString();
            break;
          }
          s2 = (new StringBuilder()).append(c).append(s.substring(1, j)).toString();
          break;
        }
        if (s.charAt(j) == '-') {
          char c1;
          if (j + 1 < i) {
            c1 = s.charAt(j + 1);
          } else {
            c1 = '(';
          }
          if (Character.isDigit(c1) || c1 == '(' || c1 == ',') {
            s2 = (new StringBuilder()).append(c).append(s.substring(1, j + 1)).toString();
            break;
          }
        }
      }
    } else if (c == 'T') {
      // T and W keys use the bare letter as prefix.
      s2 = (new StringBuilder()).append(c).toString();
    } else if (c == 'W') {
      s2 = (new StringBuilder()).append(c).toString();
    } else {
      int i;
      // The prefix runs to the first comma at index 2 or later, so "J12,ABC" gives "J12"; without
      // one it is the letter alone.
      if ((i = s.indexOf(",", 2)) > 0) {
        s2 = (new StringBuilder()).append(c).append(s.substring(1, i)).toString();
      } else {
        s2 = (new StringBuilder()).append(c).toString();
      }
    }
    String s3;
    int k;
    // The middle is what follows the prefix, cut at its last comma; a comma only at its start
    // leaves it empty, and no comma keeps it whole.
    if ((k = (s3 = s.substring(s2.length())).lastIndexOf(",")) > 0) {
      s3 = s3.substring(0, k);
    }
    if (k == 0) {
      s3 = "";
    }
    return s2 + ":" + s3 + ":" + s1;
  }
  
  // Expands the date part to yyyymmdd, stores year, month and day and returns the significant digits
  private String parseDate(String s) {
    String s1 = "";
    int j = 0;
    if (s == null) {
      return s1;
    }
    int idx;
    // With no comma past index 0 the result is empty and year, month and day keep their earlier
    // values.
    if ((idx = s.lastIndexOf(",")) <= 0) {
      return s1;
    }
    // For C text with a digit at index 2 the digit run from index 2 is used instead of the part
    // after the last comma.
    if (s.startsWith("C") && s.length() > 2 && Character.isDigit(s.charAt(2))) {
      j = 1;
    }
    String s2;
    if (j == 0) {
      s2 = s.substring(idx + 1);
    } else {
      String s3 = "";
      for (int i = 2; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
        s3 = (new StringBuilder()).append(s3).append(s.charAt(i)).toString();
      }
      s2 = s3;
    }
    int l;
    // Short values are widened to eight digits: "85" becomes "19850000", "8503" becomes
    // "19850300", "1985" stays a year as "19850000", and "850312" becomes "19850312"; longer
    // values are kept.
    if ((l = s2.length()) <= 2) {
      s2 = (new StringBuilder()).append("19").append(s2).append("0000").toString();
    } else if (l <= 4) {
      if (s2.startsWith("19")) {
        s2 = (new StringBuilder()).append(s2).append("0000").toString();
      } else if (s2.startsWith("20")) {
        s2 = (new StringBuilder()).append(s2).append("0000").toString();
      } else {
        s2 = (new StringBuilder()).append("19").append(s2).append("00").toString();
      }
    } else if (l <= 6) {
      if (s2.startsWith("19")) {
        s2 = (new StringBuilder()).append(s2).append("00").toString();
      } else if (s2.startsWith("20")) {
        s2 = (new StringBuilder()).append(s2).append("00").toString();
      } else {
        s2 = (new StringBuilder()).append("19").append(s2).toString();
      }
    }
    // Unparsable digits give 0, so year, month and day all become 0 and "0" is returned.
    int i1 = parseInt(s2, 0);
    this.year = i1 / 10000;
    this.month = i1 % 10000 / 100;
    this.day = i1 % 100;
    int j1 = this.year;
    // Zero month or day is dropped, so 19850300 yields "198503".
    if (this.month > 0) {
      j1 = j1 * 100 + this.month;
      if (this.day > 0) {
        j1 = j1 * 100 + this.day;
      }
    }
    return String.valueOf(j1);
  }
  
  @Override
  public final int parseInt(String s, int i) {
    int result = i;
    try {
      // A null or non-numeric string lands in the catch and returns the default i.
      result = Integer.parseInt(s.trim());
    } catch (Exception e) {
    }
    return result;
  }
  
  @Override
  public final String padRight(String s, int i) {
    int length;
    if ((length = s.length()) == i) {
      return s;
    }
    if (length > i) {
      return s;
    }
    String s1 = s;
    i = i - length;
    for (int j = 0; j < i; j++)
      s1 += " ";
    return s1;
  }
}
