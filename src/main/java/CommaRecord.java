// CommaRecord handles record details split only by commas
public final class CommaRecord extends RecordParser {
  String firstField;
  String secondField;
  String thirdField;
  private String remainder;
  
  CommaRecord(String s) {
    this.firstField = "";
    this.secondField = "";
    this.thirdField = "";
    this.remainder = "";
    // Each takeField call consumes text up to the first comma and leaves the rest in remainder, so
    // "a,b,c,d,e" gives a, b and c, then setText receives "d,e"; fields past the last comma stay
    // empty.
    this.firstField = takeField(s);
    this.secondField = takeField(this.remainder);
    this.thirdField = takeField(this.remainder);
    super.setText(this.remainder);
  }
  
  /**
   * Without a comma the whole input is returned and remainder becomes empty.
   */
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
