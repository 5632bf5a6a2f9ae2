/*
 * Parses REACTION formulas with DecayParser and checks the subfields each Component gets. It also
 * checks the letter form, pattern, dimension key, digit mask and category for single reactions,
 * ratios and products, and which side an equation keeps. Further checks cover the status letter
 * read from a BIB STATUS section and the quantities taken from a reaction's target, projectile and
 * product.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DecayParserTest {
	static DecayParser parse(String formula) {
		return new DecayParser(' ', formula);
	}

	@Test
	public void parsesSingleReaction() {
		DecayParser p = parse("92-U-235(N,F),,SIG");
		assertEquals(1, p.components.size());
		Component c = p.primaryComponent;
		assertEquals("92-U-235", c.target);
		assertEquals("N", c.projectile);
		assertEquals("F", c.process);
		assertEquals("", c.product);
		assertEquals("SIG", c.parameter);
		assertEquals("Uranium", c.nuclide.name);
		assertTrue(c.valid);
		assertEquals("A", p.letterForm);
		assertEquals("a", p.pattern);
		// A single SIG reaction gives form "A", pattern "a" and key "[B]", the SIG row's dimension
		// in brackets.
		assertEquals("[B]", p.dimKey);
		assertEquals("(N,F),SIG", p.unitSummary);
		assertTrue(p.isUnitary);
		assertEquals("1", p.digitMask);
		assertEquals("Cross section", p.category);
		p.resultRows.addElement(new ResultRow());
		assertEquals(0, p.countUnmatchedRows());
	}

	@Test
	public void readsAllSubfields() {
		Component c = parse("26-FE-56(N,INL)26-FE-56,PAR,DA,G,REL,EXP").primaryComponent;
		assertEquals("26-FE-56", c.product);
		assertEquals("PAR", c.branch);
		assertEquals("DA", c.parameter);
		assertEquals("G", c.particle);
		assertEquals("REL", c.modifier);
		assertEquals("EXP", c.dataType);
		// Modifier REL contains "REL", so Component sets ref to ARB-UNITS instead of DA's B/SR.
		assertEquals("ARB-UNITS", c.ref);
		Component unknown = parse("92-U-235(N,F),,XYZ").primaryComponent;
		// XYZ matches no QUANTITIES row, so ref keeps "?" and valid stays false.
		assertEquals("?", unknown.ref);
		assertFalse(unknown.valid);
		// ELEM has no leading charge number, so Quantity gives charge 0 and Nuclide.forNumber
		// returns null.
		assertNull(parse("ELEM(N,F),,SIG").primaryComponent.nuclide);
	}

	@Test
	public void classifiesRatios() {
		DecayParser ratio = parse("(92-U-235(N,F),,DA)/(94-PU-239(N,F),,SIG)");
		assertEquals("A/B", ratio.letterForm);
		assertEquals("a/a", ratio.pattern);
		assertEquals("[B/SR]/[B]", ratio.dimKey);
		assertEquals("Ratio", ratio.category);
		// The expected mask follows the longer side's pattern: DA "12" with SIG "1" here, and DE
		// "1 3" with NU "1" below.
		assertEquals("12", ratio.digitMask);
		assertFalse(ratio.isRoot);

		DecayParser same = parse("(92-U-235(N,F),,SIG)/(94-PU-239(N,F),,SIG)");
		assertTrue(same.isRoot);
		assertFalse(same.isReciprocal);
		assertEquals("Ratio", same.category);
		// A double slash between the two sides is expected to set isReciprocal.
		assertTrue(parse("(92-U-235(N,F),,SIG)//(94-PU-239(N,F),,SIG)").isReciprocal);

		assertEquals("1 3", parse("(92-U-235(N,F),,DE)/(94-PU-239(N,F),,NU)").digitMask);
		assertEquals("Capture-to-fission ratio", parse("92-U-235(N,ABS),,ALF").category);
	}

	@Test
	public void classifiesProducts() {
		DecayParser product = parse("(92-U-235(N,F),,SIG)*(92-U-235(N,0),,E)");
		assertEquals("[B]*[EV]", product.dimKey);
		assertEquals("Mult", product.category);
		assertEquals("", parse("(92-U-235(N,F),,SIG)*(92-U-235(N,F),,DA)").category);
	}

	@Test
	public void equationKeepsValidSide() {
		// "XYZ(1)" has no comma in its parentheses and no known parameter, so its Component is not
		// valid and the right side is kept. When both sides are valid, the left side is kept.
		DecayParser second = parse("(XYZ(1))=(92-U-235(N,F),,SIG)");
		assertEquals("92-U-235(N,F),,SIG", second.normalized);
		DecayParser first = parse("(92-U-235(N,F),,SIG)=(94-PU-239(N,F),,SIG)");
		assertEquals("92-U-235(N,F),,SIG", first.normalized);
	}

	/**
	 * Builds a BIB section whose first record is STATUS. Each code's first character goes to the
	 * pointer column and the rest to the content, so "2(APRVD)" gets pointer 2. It returns the
	 * letter the blank-pointer parser reads from that section.
	 */
	static char status(String... codes) {
		java.util.Vector lines = EntryTest.lines(EntryTest.rec("BIB", "", ""));
		for (int i = 0; i < codes.length; i++)
			lines.addElement(EntryTest.rec(i == 0 ? "STATUS" : "", codes[i].substring(0, 1).trim(), codes[i].substring(1)));
		lines.addElement(EntryTest.rec("ENDBIB", "", ""));
		return parse("92-U-235(N,F),,SIG").getStatusCode(new BibEntry(lines, 0));
	}

	@Test
	public void statusLetterFollowsPriority() {
		// Each pair expects the second code's letter. RNORM, or a code filed under pointer 2,
		// gives a blank.
		assertEquals('D', status(" (DEP)"));
		assertEquals('C', status(" (DEP)", " (COREL)"));
		assertEquals('A', status(" (COREL)", " (APRVD)"));
		assertEquals('O', status(" (APRVD)", " (OUTDT)"));
		assertEquals('P', status(" (OUTDT)", " (PRELM)"));
		assertEquals('S', status(" (PRELM)", " (SPSDD,10001002)"));
		assertEquals(' ', status(" (RNORM)"));
		assertEquals(' ', status("2(APRVD)"));
	}

	@Test
	public void derivesQuantitiesOfLightParticles() {
		DecayParser p = parse("1-H-2(D,N)2-HE-3,,SIG");
		assertTrue(p.hasPair);
		assertEquals(1, p.quantityA.charge);
		assertEquals(2, p.quantityA.nucleonCount);
		assertEquals(p.quantityA.element, p.quantityB.element);
		assertEquals(2, p.quantityC.charge);
		assertEquals(3, p.quantityC.nucleonCount);
		// D is mapped to "1-H-2", whose table values are 1875.613 MeV and spin 1.0.
		assertEquals(1875.6, p.quantityB.restEnergy, 0.1);
		assertEquals(1.0, p.quantityB.spin, 0.0);

		Quantity isomer = new Quantity("95-AM-242-M");
		assertEquals("M", isomer.qualifier);
		// The isomer is not in the light-particle table, so the rest energy is 242 × 931.494 and
		// the spin stays null.
		assertEquals(242 * 931.494, isomer.restEnergy, 1e-6);
		assertNull(isomer.spin);
		assertEquals(0.0, new Quantity("G").restEnergy, 0.0);
		// "ELEM/MASS" splits into fewer than three dash parts, so restEnergy stays 0.
		assertEquals(0.0, new Quantity("ELEM/MASS").restEnergy, 0.0);
		assertFalse(parse("92-U-0(N,F),,SIG").hasPair);
	}
}
