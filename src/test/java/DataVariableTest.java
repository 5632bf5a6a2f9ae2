/*
 * Checks the one-line text DataVariable.toString builds from its fields and its Range, that clone
 * gives the same text, that a common range prints Common instead of Data, and the text of an empty
 * variable.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DataVariableTest {
	@Test
	public void describesVariableAndClone() {
		DataVariable v = new DataVariable();
		v.name = "EN";
		v.what = "energy";
		v.order = "1";
		v.dataType = "41";
		v.units = "MEV";
		v.range = new Range();
		// This SUBENT record supplies the entry=10001 and sub=2 parts of the expected text.
		v.range.parent = new RecordSet(EntryTest.lines(EntryTest.rec("SUBENT", "", "   10001002")), "t", 0);
		v.range.column = 3;
		v.range.units = "MEV";
		String data = " EN         varNum=0  what=energy       order=1          DataType=41 Units=MEV"
			+ " Factor=0.0        entry=10001 sub=2   Data   Col:0/3*MEV";
		assertEquals(data, v.toString());
		assertEquals(data, v.clone().toString());
		v.range.common = true;
		assertTrue(v.toString().contains(" sub=2   Common Col:0/3*MEV"));
		assertTrue(new DataVariable().toString().endsWith(" entry= sub=0   Data   Col:0/0*"));
	}
}
