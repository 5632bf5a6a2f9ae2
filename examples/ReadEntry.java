/*
 * Reads the file named by the first argument and gathers each run of lines from a SUBENT record
 * through its ENDSUBENT record into a RecordSet, skipping lines outside such runs. Every later
 * RecordSet gets the first one as its parent before open() is called. All are then printed in file
 * order: ids, first author, reference and, for each REACTION code whose pointer getField resolves,
 * the parsed formula and its status letter.
 */
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

/**
 * Reads an EXFOR entry file and prints each subentry's header, bibliography
 * and REACTION fields.
 * Usage: java ReadEntry FILE
 */
public class ReadEntry {
	public static void main(String[] args) throws Exception {
		Vector subentries = new Vector();
		Vector lines = null;
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			// A SUBENT record starts a new buffer and drops any unfinished one; until the first
			// SUBENT, lines is null and the next check skips the line.
			if (line.startsWith("SUBENT")) lines = new Vector();
			if (lines == null) continue;
			lines.addElement(line);
			if (line.startsWith("ENDSUBENT")) {
				// The third argument is the subentry's position in the file, 0 for the first.
				RecordSet subentry = new RecordSet(lines, args[0], subentries.size());
				// a later subentry holds data; its parent is the entry's first subentry
				if (subentries.size() > 0) subentry.parent = (RecordSet) subentries.elementAt(0);
				// The parent is linked before open(), the same order EntryTest.openEntry uses.
				subentry.open();
				subentries.addElement(subentry);
				lines = null;
			}
		}
		for (int i = 0; i < subentries.size(); i++) print((RecordSet) subentries.elementAt(i));
	}

	static void print(RecordSet subentry) {
		BibEntry bib = subentry.entryPage;
		System.out.println("SUBENT " + subentry.id + " entry=" + subentry.shortId + " sub=" + subentry.shortNum);
		System.out.println("  author:    " + bib.firstAuthorTrimmed);
		System.out.println("  reference: " + bib.keyword + " (" + bib.keywordYear + ")"
			+ (bib.referenceKey == null ? "" : " doi=" + bib.referenceKey.doi));
		for (int s = 0; s < bib.sections.size(); s++) {
			GroupParser section = (GroupParser) bib.sections.elementAt(s);
			if (!section.text.equals("REACTION")) continue;
			for (int g = 0; g < section.groups.size(); g++) {
				Group code = (Group) section.groups.elementAt(g);
				DecayParser field = bib.getField(code.pointer);
				// getField returns null for a pointer it does not resolve, for example in a
				// subentry without REACTION, so such codes print nothing.
				if (field == null) continue;
				System.out.println("  REACTION " + code.pointer + " " + code.text);
				System.out.println("    letterForm=" + field.letterForm + " dimKey=" + field.dimKey
					+ " unitSummary=" + field.unitSummary + " category=" + field.category
					+ " digitMask=" + field.digitMask + " status=" + field.getStatusCode(bib));
			}
		}
	}
}
