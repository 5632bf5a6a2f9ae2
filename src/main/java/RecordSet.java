/*
 * Builds one entry's summary from its raw lines: parseLines keeps each line cut to 66 characters,
 * parses the first as an EntryRecord and derives id, shortId, a numeric id, shortNum, a normalised
 * yyyymmdd date and a four-character year code from it. open later builds a BibEntry page from the
 * stored lines and index, links it back through parent and resolves its fields. index is stored as
 * one more than the position passed to the constructor.
 */
import java.io.PrintWriter;
import java.util.Vector;

public final class RecordSet {
static {
  new PrintWriter(System.out, true);
}
  EntryRecord firstRecord;
  EntryRecord secondRecord;
  Vector lines;
  String shortId;
  String id;
  String yearCode;
  private int numericId;
  int shortNum;
  int slot;
  private int date;
  private int altDate;
  String note;
  int index;
  RecordSet parent;
  boolean noSubEntries;
  BibEntry entryPage;
  AuxData auxData;
  Range context;
  
  RecordSet() {
    this.firstRecord = null;
    this.secondRecord = null;
    this.lines = new Vector();
    this.shortId = "";
    this.id = "";
    this.yearCode = "";
    this.numericId = 0;
    this.shortNum = 0;
    this.slot = 0;
    this.date = 0;
    this.altDate = 0;
    this.note = "";
    this.index = 0;
    this.parent = null;
    this.noSubEntries = false;
    this.entryPage = null;
    this.auxData = null;
    this.context = null;
  }
  
  RecordSet(Vector vector, String s, int i) {
    this.firstRecord = null;
    this.secondRecord = null;
    this.lines = new Vector();
    this.shortId = "";
    this.id = "";
    this.yearCode = "";
    this.numericId = 0;
    this.shortNum = 0;
    this.slot = 0;
    this.date = 0;
    this.altDate = 0;
    this.note = "";
    this.index = 0;
    this.parent = null;
    this.noSubEntries = false;
    this.entryPage = null;
    this.auxData = null;
    this.context = null;
    this.parseLines(vector);
    // The note is cut to 66 characters; a null note leaves it empty.
    if (s != null && s.length() > 66) {
      s = s.substring(0, 66);
    }
    if (s != null) this.note = s;
    this.index = i + 1;
  }
  
  private void parseLines(Vector vector) {
    this.lines = new Vector();
    if (vector == null) {
      return;
    }
    // A null or empty vector leaves firstRecord null and every derived field at its default.
    if (vector.size() <= 0) {
      return;
    }
    for (int i = 0; i < vector.size(); i++) {
      String s = (String)vector.elementAt(i);
      if (s.length() > 66) {
        s = s.substring(0, 66);
      }
      this.lines.addElement(s);
    }
    String s1 = (String)this.lines.elementAt(0);
    this.firstRecord = new EntryRecord(s1);
    if (this.firstRecord.tag.equals("NOSUBENT")) {
      this.noSubEntries = true;
    }
    this.id = this.firstRecord.ref;
	int j;
    // A ref with a space after its first character is replaced by refAlt; id then keeps its last 8
    // characters and shortId its first 5.
    if ((j = this.id.indexOf(" ")) > 0) {
      this.id = this.firstRecord.refAlt;
    }
    if (this.id.length() > 8) {
      this.id = this.id.substring(this.id.length() - 8);
    }
    if (this.id.length() > 5) {
      this.shortId = this.id.substring(0, 5);
    } else {
      this.shortId = this.id;
    }
    String s2 = this.id;
	int l;
    char c = Character.toUpperCase(s2.charAt(0));
    // a leading letter is replaced by its number, A = 10
    if (!Character.isDigit(c)) {
      l = Character.getNumericValue(c) - Character.getNumericValue('A') + 10;
      s2 = s2.substring(1);
      s2 = l + s2;
    }
    this.numericId = this.parseInt(s2, -777);
    this.shortNum = this.numericId % 1000;
    this.date = this.parseInt(this.firstRecord.dateField, 0);
    this.altDate = this.parseInt(this.firstRecord.altDateField, 0);
    // The date falls back to the alternate field, then to 20050926 when neither is positive.
    if (this.date <= 0) {
      this.date = this.altDate;
    }
    if (this.date <= 0) {
      this.date = 20050926;
    }
    int k;
    // Six-digit dates below 600101 are read as 20yymmdd and others as 19yymmdd, so 50101 becomes
    // 20050101 and 991231 becomes 19991231.
    if ((k = this.date) < 600101) {
      k = 20000000 + k;
    }
    if (k < 999999) {
      k = 19000000 + k;
    }
    // A day over 31 is reset to 01 and a month over 12 to 01, so 19991345 becomes 19990101.
    if ((j = k % 100) > 31) {
      k -= j;
      k++;
    }
    if ((j = k / 100 % 100) > 12) {
      k -= j * 100;
      k = 100 + k;
    }
    this.date = k;
    // yearCode stays empty unless the trimmed year field has exactly four characters.
    if (this.firstRecord.yearField.trim().length() == 4) {
      this.yearCode = this.firstRecord.yearField.trim();
    }
  }
  
  public final void open() {
    this.entryPage = new BibEntry(this.lines, this.index);
    this.entryPage.parent = this;
    this.entryPage.resolveFields();
  }
  
  /**
   * Returns the default i for a null or non-numeric string.
   */
  private static int parseInt(String s, int i) {
    int result = i;
    try {
      result = Integer.parseInt(s.trim());
      
    } catch (Exception ex) {
    }
    return result;
  }
}
