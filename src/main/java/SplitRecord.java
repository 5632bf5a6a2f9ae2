// SplitRecord splits off the leading comma-separated fields and parses the rest, if any
public final class SplitRecord extends RecordParser {
  String firstField;
  String secondField;
  private String remainder;

  SplitRecord(String s) {
    this.firstField = "";
    this.secondField = "";
    this.remainder = "";
    this.firstField = takeField(s);
    this.secondField = takeField(this.remainder);
    // The third field is taken and discarded; only text after the third comma reaches setText, so
    // "a,b,c,d" gives a, b and text "d".
    String s1 = takeField(this.remainder);
    // With nothing past the third comma setText is skipped, leaving text and key empty.
    if (!(s1 = this.remainder).equals("")) {
      super.setText(s1);
      return;
    } else {
      return;
    }
  }

  private String takeField(String s) {
    this.remainder = "";
    int k;
    if ((k = s.indexOf(",")) >= 0) {
      this.remainder = s.substring(k + 1);
      s = s.substring(0, k);
      return s;
    }
    this.remainder = "";
    return s;
  }

  
}
