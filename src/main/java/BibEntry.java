/*
 * Turns the span of text lines between a BIB line and the next ENDBIB line into one entry. The
 * constructor finds the span, copies two values from the header and splits the lines into
 * sections. Each section starts at a tagged line and takes in the untagged lines after it.
 * resolveFields must be called after construction because it reads those sections. It builds
 * fields from the REACTION section, then references from REFERENCE, split on "=", and authors from
 * AUTHOR, split on ",".
 */
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public final class BibEntry {
	private static PrintWriter out = new PrintWriter(System.out, true);
	private static boolean     verbose = false;

	/**
	 * Stays null when the lines hold no BIB line or a NOBIB line comes first; the constructor then
	 * stops before parsing sections.
	 */
	private EntryRecord        header = null;
	Vector                     lines = new Vector();
	Vector                     sections = new Vector();

	private int                firstValue = 0;
	private int                secondValue = 0;

	int                        startIndex = 0;
	int                        endIndex = 0;
	RecordSet                  parent = null;
	boolean                    hasBibliography = false;

	private Vector             fields = new Vector();
	Vector                     authors = new Vector();
	private String             firstAuthor = "";
	String                     firstAuthorTrimmed = "";
	private Vector             references = new Vector();
	String                     keyword = "";
	int                        keywordYear = 1900;
	RecordParser               referenceKey = null;

	private boolean            hasSingleValue = false;
	private String             singleValue = "";
	private boolean            fieldsResolved = false;

	BibEntry() {}

	BibEntry(Vector bibLines, int entryOffset) {
		String line;

		header = null;
		lines = bibLines;

		// A NOBIB line found before any BIB line marks the entry as having no bibliography and
		// ends construction.
		for (int i = 0; i < lines.size(); i++) {
			line = (String) lines.elementAt(i);
			if (line.startsWith("NOBIB")) {
				startIndex = i;
				endIndex = i;
				hasBibliography = false;
				return;
			}
			if (line.startsWith("BIB") && startIndex <= 0) {
				hasBibliography = true;
				startIndex = i;
				header = new EntryRecord(line);

				// The search starts at the BIB line. If no ENDBIB follows, endIndex stays 0, so
				// the check below treats the span as empty.
				for (int n = i; n < lines.size(); n++) {
					line = (String) lines.elementAt(n);
					if (line.startsWith("ENDBIB")) {
						endIndex = n;
						break;
					}
				}
				break;
			}
		}
		if (header == null) return;
		if (startIndex >= endIndex) return;

		// copy values from the BIB header line
		this.firstValue = header.firstValue;
		this.secondValue = header.secondValue;

		// parse unstructured lines into sections
		parseSections();
	}

	private void parseSections() {
		if (lines == null) return;
		if (lines.size() <= 0) return;
		if (startIndex >= endIndex) return;

		sections = new Vector();

		String        line;
		int           ownerIndex = startIndex+1;
		EntryRecord   rec;
		Vector        newGroupLines;
		Vector        groupLines = new Vector();
		GroupParser   group;

		newGroupLines = groupLines;
		for (int index = startIndex+1; index <= endIndex; index++) {
			line = (String) lines.elementAt(index);
			rec = new EntryRecord(line);

			// For example, BIB, AUTHOR a, then an untagged b, REFERENCE c, ENDBIB gives two
			// groups: [AUTHOR a, b] and [REFERENCE c]. Each group is owned by the index of its
			// tagged line, and each tagged line closes the pending group.
			if (rec.tag.equals("ENDBIB")) {break;}
			else if (rec.tag.equals("")) {newGroupLines.addElement(line);}
			else {
				if (newGroupLines.size() > 0) {
					group = new GroupParser(newGroupLines, ownerIndex);
					sections.addElement(group);
				}
				newGroupLines = new Vector();
				newGroupLines.addElement(line);
				ownerIndex = index;
			}
		}
		// The ENDBIB break leaves the last group pending, so it is added here.
		if (newGroupLines.size() > 0) {
			group = new GroupParser(newGroupLines, ownerIndex);
			sections.addElement(group);
		}
	}
	public final void resolveFields() {
		Vector fields = new Vector();
		BibEntry rec = this;
		// Fields are rebuilt only when there is no parent or the parent has its own parent;
		// otherwise fields from an earlier call are kept. Only the first REACTION section is read,
		// and each of its groups is linked back to its DecayParser through raw.parser.
		if (rec.parent == null || rec.parent.parent != null) {
			GroupParser g;
			// enumerate fields
			for (int i = 0; i < rec.sections.size(); i++) {
				g = (GroupParser) rec.sections.elementAt(i);
				if (g.text.equals("REACTION")) {
					Group raw;
					for (int j = 0; j < g.groups.size(); j++) {
						raw = (Group) g.groups.elementAt(j);
						DecayParser field = new DecayParser(raw, rec.parent);
						raw.parser = field;
						field.context = rec.parent;
						fields.addElement(field);
					}
					break;
				}
			}
			rec.fields = fields;
			if (verbose) out.println("    #fields:" + rec.fields.size());
		}
		// determine once whether the entry holds a single field with a summary
		if (!rec.fieldsResolved) {
			rec.hasSingleValue = false;
			if (rec.fields.size() == 1) {
				DecayParser field = (DecayParser) rec.fields.elementAt(0);
				rec.singleValue = field.getRowSummary();
				if (!rec.singleValue.equals("")) {
					if (rec.singleValue.length() > 1) rec.hasSingleValue = true;
					rec.fieldsResolved = true;
				}
			}
			else rec.fieldsResolved = true;
		}
		parseReferences();
		parseAuthors();
	}
	public final DecayParser getField(String fieldCode) {
		DecayParser s = null;
		String      t;
		fieldCode = fieldCode.trim();
		for (int i = 0; i < fields.size(); i++) {
			s = (DecayParser) fields.elementAt(i);
			// Matches the trimmed text of typeCode against the trimmed code and returns the first
			// match, or null if none matches.
			t = new StringBuilder().append(s.typeCode).toString().trim();
			if (t.equals(fieldCode)) return s;
		}
		return null;
	}
	private void parseReferences() {
		GroupParser g;
		references = new Vector();
		Vector keyword;
		Group raw;
		Vector d;

		initTables();

		for (int i = 0; i < sections.size(); i++) {
			g = (GroupParser) sections.elementAt(i);
			if (g.text.equals("REFERENCE")) {
				for (int j = 0; j < g.groups.size(); j++) {
					raw = (Group) g.groups.elementAt(j);
					keyword = new Vector();
					d = tokenize(raw.text,"=");
					keyword.addAll(d);
					String doi = findDoi(raw.lines);
					// Each token loses one leading ( and one trailing ), so (X1) becomes X1. Every
					// item from one group shares that group's DOI.
					for (int n = 0; n < keyword.size(); n++) {
						String s = (String) keyword.elementAt(n);
						if (s.startsWith("(")) s = s.substring(1);
						if (s.endsWith(")")) s = s.substring(0,s.length()-1);
						RecordParser item = new RecordParser(s);
						item.doi = doi;
						references.addElement(item);
					}
				}
				break;
			}
		}
		// The first reference supplies referenceKey, keyword and year; with none, those keep their
		// earlier values (initially "" and 1900).
		if (references.size() > 0) {
			RecordParser item = (RecordParser) references.elementAt(0);
			referenceKey = item;
			this.keyword = item.text;
			keywordYear = item.year;
		}
	}
	private static String findDoi(Vector lines) {
		if (lines.size() <= 0) return "";
		String line, doi, test;
		for (int i = 0; i < lines.size(); i++) {
			line = (String) lines.elementAt(i);
			test = line.trim();
			// The marker is matched in any case, then an optional colon and an optional equals
			// sign are dropped, so #doi = abc gives abc.
			if (test.toUpperCase().startsWith("#DOI")) {
				test = test.substring(4).trim();
				if (test.startsWith(":")) test = test.substring(1).trim();
				if (test.startsWith("=")) test = test.substring(1).trim();
				doi = test;
				return doi;
			}
		}
		return "";
	}
	private static void initTables() {
		if (LanguageTable.table == null) LanguageTable.load();
		// The shared table is built once; if the mappings fail to load, none is set and the next
		// call tries again.
		if (FieldBase.cache != null) return;
		if (Mapping.entries == null) Mapping.load();
		if (Mapping.entries == null) return;

		Mapping element;
		Vector mappings = Mapping.entries;
		Hashtable table = new Hashtable();
		for (int i = 0; i < mappings.size(); i++) {
			element = (Mapping) mappings.elementAt(i);
			table.put(element.key, element.value);
		}
		FieldBase.setTable(table);
	}
	private void parseAuthors() {
		authors = new Vector();
		GroupParser g;
		Vector keyword;
		Group raw;
		Vector d;

		for (int i = 0; i < sections.size(); i++) {
			g = (GroupParser) sections.elementAt(i);
			if (g.text.equals("AUTHOR")) {
				for (int j = 0; j < g.groups.size(); j++) {
					raw = (Group) g.groups.elementAt(j);
					keyword = new Vector();
					d = tokenize(raw.text,",");
					keyword.addAll(d);
					for (int n = 0; n < keyword.size(); n++) {
						String s = (String) keyword.elementAt(n);
						authors.addElement(s);
					}
				}
				break;
			}
		}
		if (authors.size() > 0) {
			firstAuthor = (String) authors.elementAt(0);
			firstAuthorTrimmed = firstAuthor.trim();
			int index;
			// Text after the last period keeps its first letter and is lowercased after it, so
			// J.SMITH becomes J.Smith. With more authors, J.Smith+ results. firstAuthorTrimmed
			// keeps the unformatted name.
			if ((index = firstAuthor.lastIndexOf(".")) >= 0) {
				String part1 = firstAuthor.substring(0, index + 1);
				String part2 = firstAuthor.substring(index + 1).trim();
				if (part2.length() > 1) {part2 = part2.substring(0,1) + part2.substring(1).toLowerCase();}
				firstAuthor = part1 + part2;
			}
			if (authors.size() > 1) {
				firstAuthor += "+";
			}
		}
	}
	private static Vector tokenize(String text, String token) {
		Vector output = new Vector();
		// StringTokenizer skips empty pieces between adjacent delimiters, so a,,b gives two
		// tokens.
		StringTokenizer t = new StringTokenizer(text,token);
		int n = t.countTokens();
		while (t.hasMoreTokens()) {
			String p = t.nextToken();
			p = p.trim();
			output.addElement(p);
		}
		return output;
	}
}
