/*
 * Builds fixed-column EXFOR records and checks how RecordSet reads a SUBENT header. It also checks
 * how a two-subentry entry opens into BibEntry sections, authors, reference key, DOI, resolved
 * REACTION fields and status letters, and how records split into columns and groups. The last
 * tests cover the reference, key-value and comma record parsers and LogFileWriter.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class EntryTest {
	/** A record: keyword in columns 1-10, pointer in 11, content from 12. */
	static String rec(String keyword, String pointer, String content) {
		// %-10s pads the keyword to ten columns and %-1s fills one pointer column, a blank when
		// the pointer is empty, so content starts at column 12.
		return String.format("%-10s%-1s%s", keyword, pointer, content);
	}

	static Vector lines(String... records) {
		// Returns a fresh Vector holding copies of the references, so callers may add records
		// without affecting other calls.
		return new Vector(Arrays.asList(records));
	}

	/**
	 * The bibliography-only first subentry. Its continuation record after REFERENCE carries the
	 * DOI.
	 */
	static final Vector FIRST = lines(
		rec("SUBENT", "", "   10001001   20050926"),
		rec("BIB", "", "          4          6"),
		rec("TITLE", "", "Fission cross section of U-235"),
		rec("AUTHOR", "", "(J.SMITH,A.JONES)"),
		rec("REFERENCE", "", "(J,PR/C,12,345,1985)"),
		rec("", "", "#DOI:10.1103/PhysRevC.12.345"),
		rec("STATUS", "", "(APRVD)"),
		rec("ENDBIB", "", "          6"),
		rec("ENDSUBENT", "", "          8"));

	/**
	 * The data subentry: two REACTION codes under pointers 1 and 2, each with its own STATUS code
	 * under the same pointer.
	 */
	static final Vector DATA = lines(
		rec("SUBENT", "", "   10001002   20050926"),
		rec("BIB", "", "          2          4"),
		rec("REACTION", "1", "(92-U-235(N,F),,SIG)"),
		rec("", "2", "((92-U-235(N,F),,DA)/(94-PU-239(N,F),,SIG))"),
		rec("STATUS", "1", "(APRVD)"),
		rec("", "2", "(PRELM)"),
		rec("ENDBIB", "", "          4"),
		rec("ENDSUBENT", "", "          6"));

	/** The entry's subentries joined as a caller joins them: each later one's parent is the first. */
	static RecordSet[] openEntry() {
		RecordSet first = new RecordSet(FIRST, "title", 0);
		RecordSet data = new RecordSet(DATA, "title", 1);
		data.parent = first;
		first.open();
		data.open();
		return new RecordSet[] {first, data};
	}

	@Test
	public void readsSubentryHeader() {
		RecordSet set = new RecordSet(lines(rec("SUBENT", "", "   10001001   20050926")), "title", 0);
		assertEquals("10001001", set.id);
		// The id 10001001 is expected to split into shortId 10001 and shortNum 1, taken from its
		// last three digits.
		assertEquals("10001", set.shortId);
		assertEquals(1, set.shortNum);
		assertFalse(set.noSubEntries);
		assertEquals("title", set.note);

		RecordSet lettered = new RecordSet(lines(rec("SUBENT", "", "A0001001")), "title", 0);
		assertEquals("A0001001", lettered.id);
		assertEquals(1, lettered.shortNum);

		// A NOSUBENT header with no leading blanks still yields the id and sets noSubEntries.
		RecordSet left = new RecordSet(lines(rec("NOSUBENT", "", "10001003   20050926")), "title", 0);
		assertEquals("10001003", left.id);
		assertEquals(3, left.shortNum);
		assertTrue(left.noSubEntries);
	}

	@Test
	public void opensSubentryWithBibliography() {
		RecordSet[] entry = openEntry();
		BibEntry bib = entry[0].entryPage;
		assertTrue(bib.hasBibliography);
		// Four sections are expected: TITLE, AUTHOR, REFERENCE and STATUS. The DOI continuation
		// record opens none.
		assertEquals(4, bib.sections.size());
		assertEquals("J.SMITH", bib.firstAuthorTrimmed);
		assertEquals(Arrays.asList("J.SMITH", "A.JONES"), bib.authors);
		assertEquals("J,PR/C,12,345,1985", bib.keyword);
		assertEquals(1985, bib.keywordYear);
		// The key inserts ":" after the code and before the year, J,PR/C:,12,345:1985.
		assertEquals("J,PR/C:,12,345:1985", bib.referenceKey.key);
		assertEquals("10.1103/PhysRevC.12.345", bib.referenceKey.doi);
		// The first subentry has no REACTION, so pointer 1 resolves to nothing.
		assertNull(bib.getField("1"));

		BibEntry data = entry[1].entryPage;
		DecayParser reaction = data.getField("1");
		assertEquals("(N,F),SIG", reaction.unitSummary);
		assertEquals("[B/SR]/[B]", data.getField("2").dimKey);
		assertNull(data.getField("3"));
		// Pointer 1's STATUS code APRVD gives 'A', and pointer 2's PRELM gives 'P'.
		assertEquals('A', reaction.getStatusCode(data));
		assertEquals('P', data.getField("2").getStatusCode(data));

		// Here resolveFields is called explicitly, on a BibEntry built straight from the lines
		// without a RecordSet, before getField is used.
		BibEntry top = new BibEntry(DATA, 0);
		top.resolveFields();
		assertEquals("(N,F),SIG", top.getField("1").unitSummary);
	}

	@Test
	public void sectionsAndGroupsFollowColumns() {
		Vector sections = new BibEntry(lines(
			rec("BIB", "", ""),
			rec("AUTHOR", "", "(J.SMITH,A.JONES,"),
			rec("", "", "B.BROWN) free text"),
			rec("REFERENCE", "", "((J,PR,1,2,1980)=(R,REP-1,1981))"),
			rec("ENDBIB", "", "")), 0).sections;
		GroupParser author = (GroupParser) sections.elementAt(0);
		Group names = (Group) author.groups.elementAt(0);
		// The code spans two records and is joined without its outer parentheses. The text after
		// ")" is kept as a separate element of lines.
		assertEquals("J.SMITH,A.JONES,B.BROWN", names.text);
		assertEquals(Arrays.asList("(J.SMITH,A.JONES,", "B.BROWN)", " free text"), names.lines);
		assertEquals("", names.pointer);
		assertEquals(' ', names.typeCode);
		Group ref = (Group) ((GroupParser) sections.elementAt(1)).groups.elementAt(0);
		// Only the outer parentheses are removed, so the nested codes keep theirs.
		assertEquals("(J,PR,1,2,1980)=(R,REP-1,1981)", ref.text);

		EntryRecord bib = new EntryRecord(rec("BIB", "", "         12         34"));
		assertEquals(12, bib.firstValue);
		assertEquals(34, bib.secondValue);
		// The record ends before column 23, so every field past its end is "".
		EntryRecord shortLine = new EntryRecord(rec("", "1", "(X"));
		assertEquals("", shortLine.tag);
		assertEquals("(X", shortLine.ref);
		assertEquals("", shortLine.dateField);
	}

	@Test
	public void noBibliographyWithoutEndBib() {
		// Without ENDBIB, no section is kept.
		BibEntry bib = new BibEntry(lines(rec("BIB", "", ""), rec("TITLE", "", "x")), 0);
		assertEquals(0, bib.sections.size());
		assertFalse(new BibEntry(lines(rec("NOBIB", "", "")), 0).hasBibliography);
	}

	@Test
	public void parsesReferencesAndCommaRecords() {
		RecordParser report = new RecordParser("(R,REP-12-3,85)=(J,PR,1,2,1986)");
		assertEquals("R,REP-12-3,85", report.text);
		// The two-digit year 85 is expected as 1985 in both key and year. Only the code before "="
		// is kept as text.
		assertEquals("R,REP-:12-3:1985", report.key);
		assertEquals(1985, report.year);
		assertEquals("R,REP-12-3,85", report.get(report.key));
		assertEquals("CONF::198503", new RecordParser("CONF,8503").key);
		assertEquals("T:: ", new RecordParser("T").key + " ");
		assertEquals(" :: ", new RecordParser("").key + " ");

		// The parenthesised prefix is dropped. The next two fields become name and value, and the
		// rest becomes text.
		KeyValue kv = new KeyValue("(1)EN,1.5,J,PR,1,2,1980");
		assertEquals("EN", kv.name);
		assertEquals("1.5", kv.value);
		assertEquals("J,PR,1,2,1980", kv.text);

		CommaRecord comma = new CommaRecord("a,b,c,J,PR,12,1985");
		assertEquals("c", comma.thirdField);
		assertEquals("J,PR,12,1985", comma.text);
		assertEquals(1985, comma.year);

		SplitRecord split = new SplitRecord("a,b,c,J,PR,12,1985");
		assertEquals("b", split.secondField);
		assertEquals("J,PR,12,1985", split.text);
		// With only three fields there is no reference part, so text is "".
		assertEquals("", new SplitRecord("a,b,c").text);
	}

	@Test
	public void logFileWriterWritesLines() throws Exception {
		File file = File.createTempFile("exfor", ".log");
		LogFileWriter log = new LogFileWriter(file.getPath());
		assertEquals(0, log.writeLine("first"));
		assertEquals(0, log.writeLine("second"));
		assertEquals(0, log.close());
		assertEquals(Arrays.asList("first", "second"), Files.readAllLines(file.toPath()));
		// A writer built without a file is expected to return -2 from close, while each successful
		// write and close returns 0.
		assertEquals(-2, new LogFileWriter().close());
		file.delete();
	}
}
