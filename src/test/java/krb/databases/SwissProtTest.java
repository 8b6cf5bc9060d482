/*
 * Checks SwissProt on rows written into the reset OPHID: accession mapping, BLAST hit lookup and
 * choice, GO terms, cluster and annotation, and the log written when a query fails.
 */
package krb.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import krb.StandIns;
import krb.database.DBConnection;

import org.junit.Before;
import org.junit.Test;

public class SwissProtTest
{
	private static final String PROT = "MEEPQSDPSVEPPLSQETFSDLWKLLPENNVLSPLPSQAMDDLMLSPDDIEQWFTE";
	private static final String NT = "ACGTTGCAACGTTGCAACGTTGCA";
	
	private DBConnection db;
	private SwissProt sp;
	
	@Before
	public void setUp() throws Exception
	{
		db = StandIns.ophid();
		sp = new SwissProt(db);
	}
	
	/**
	 * Each entry gets an SP_HEADER row, with ac + "_P" as its entry name, and an SP_ACCESSION row
	 * flagged "X", which the tests treat as its primary accession.
	 */
	private void header(int id, String ac, String cls, String source, String name, int length) throws Exception
	{
		StandIns.row(db, "SP_HEADER", id, ac, cls, source, ac + "_P", name, length);
		StandIns.row(db, "SP_ACCESSION", id, ac, "X");
	}
	
	@Test
	public void mapsAccessions() throws Exception
	{
		header(1, "P04637", "STANDARD", "Human", "Cellular tumor antigen p53", 393);
		// Q15086 joins entry 1 without the "X" flag, as a secondary accession.
		StandIns.row(db, "SP_ACCESSION", 1, "Q15086", null);
		StandIns.row(db, "SP_DBXREF", 1, "PIR", "A25224", "-");
		
		assertEquals("P04637", sp.getPrimaryAc(1));
		assertEquals("P04637", sp.getPrimaryAc("Q15086"));
		// An unknown accession comes back unchanged, though verifySPID rejects it; a PIR ID with
		// no entry gives "".
		assertEquals("Q99999", sp.getPrimaryAc("Q99999"));
		assertTrue(sp.verifySPID("Q15086"));
		assertFalse(sp.verifySPID("Q99999"));
		assertEquals("P04637", sp.getPrimaryAcByPIR("A25224"));
		assertEquals("", sp.getPrimaryAcByPIR("B00000"));
	}
	
	@Test
	public void blastToSwissProtMultiKeepsHitsUnder1eMinus5() throws Exception
	{
		StandIns.row(db, "SP_MULTI_BLAST", PROT, "P1", "Titin", "Homo sapiens", 300.0, 1e-30, 400, "hsp1", 350);
		// P2's 1e-3 is above the 1e-5 limit and P3 belongs to another sequence, so only P1 is
		// returned.
		StandIns.row(db, "SP_MULTI_BLAST", PROT, "P2", "Weak", "Homo sapiens", 40.0, 1e-3, 100, "hsp2", 50);
		StandIns.row(db, "SP_MULTI_BLAST", NT, "P3", "Other", "Homo sapiens", 90.0, 1e-50, 100, "hsp3", 50);
		
		Vector hits = sp.blastToSwissProtMulti(PROT);
		assertEquals(1, hits.size());
		Homolog h = (Homolog) hits.get(0);
		assertEquals("P1", h.getSpid());
		assertEquals(1e-30, h.getE_value(), 0);
		assertEquals(350, h.getHsp_alignment_length());
		assertTrue(h.isSuccess());
	}
	
	@Test
	public void blastToSwissProtChoosesAmongTiedBestHits() throws Exception
	{
		header(1, "A1", "STANDARD", "Mouse", "One", 100);
		header(2, "A2", "STANDARD", "Human", "Two", 100);
		StandIns.row(db, "SP_BLAST", PROT, "A1", 1e-50, 200.0, "h1");
		StandIns.row(db, "SP_BLAST", PROT, "A2", 1e-50, 200.0, "h2");
		// A1 and A2 tie on the best E-value and A2, the human entry, wins; A3 has the higher score
		// but a worse E-value and no header.
		StandIns.row(db, "SP_BLAST", PROT, "A3", 1e-40, 300.0, "h3");
		
		assertEquals("A2", sp.blastToSwissProt(PROT));
		assertEquals(200, sp.getBlastScore("A2"));
		assertEquals(1e-50, sp.getBlastEvalue("A2"), 0);
		assertEquals("h2", sp.getBlastHspInfo("A2"));
		// A3, though present in SP_BLAST, was not chosen and gives Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, sp.getBlastScore("A3"));
	}
	
	@Test
	public void blastToSwissProtReadsTheNucleotideTableForNucleotides() throws Exception
	{
		StandIns.row(db, "SP_BLAST", NT, "X1", 1e-50, 200.0, "h1");
		StandIns.row(db, "SP_BLAST_NT", NT, "N1", 1e-20, 100.0, "h2");
		StandIns.row(db, "SP_BLAST_NT", PROT, "N2", 1e-20, 100.0, "h3");
		
		// NT is looked up in SP_BLAST_NT, so its X1 row in SP_BLAST is not returned.
		assertEquals("N1", sp.blastToSwissProt(NT));
		// A lowercase sequence ending in N is still read as a nucleotide.
		StandIns.row(db, "SP_BLAST_NT", NT.toLowerCase() + "N", "N3", 1e-20, 100.0, "h4");
		assertEquals("N3", sp.blastToSwissProt(NT.toLowerCase() + "N"));
		// PROT has no SP_BLAST row, and its SP_BLAST_NT row is not used, so the result is null.
		assertNull(sp.blastToSwissProt(PROT));
	}
	
	@Test
	public void spidChooserPrefersHumanThenStandardThenNonFragmentThenLongest() throws Exception
	{
		// Entries 1 to 5 each stand for one rule, in order: human, STANDARD, no "(Fragment)" in
		// the name, then longest; 6 to 8 add a 5-long entry to each of the first three tiers.
		header(1, "H1", "PRELIMINARY", "Human", "H (Fragment)", 10);
		header(2, "S1", "STANDARD", "Mouse", "S (Fragment)", 20);
		header(3, "F1", "PRELIMINARY", "Mouse", "F", 30);
		header(4, "L1", "PRELIMINARY", "Mouse", "L (Fragment)", 40);
		header(5, "L2", "PRELIMINARY", "Mouse", "M (Fragment)", 50);
		header(6, "H2", "PRELIMINARY", "Human", "H2 (Fragment)", 5);
		header(7, "S2", "STANDARD", "Mouse", "S2 (Fragment)", 5);
		header(8, "F2", "PRELIMINARY", "Mouse", "F2", 5);
		
		// H1 wins as human over the STANDARD S1 and the non-fragment F1.
		assertEquals("H1", sp.spidChooser(new Vector(Arrays.asList("S1", "H1", "F1"))));
		// S1 wins as STANDARD over the non-fragment F1 and the longer L2.
		assertEquals("S1", sp.spidChooser(new Vector(Arrays.asList("F1", "S1", "L2"))));
		// The non-fragment F1 beats L2, though L2 is 50 long against F1's 30.
		assertEquals("F1", sp.spidChooser(new Vector(Arrays.asList("L2", "F1"))));
		// Both are fragments of the same class and source, so L2's 50 beats L1's 40.
		assertEquals("L2", sp.spidChooser(new Vector(Arrays.asList("L1", "L2"))));
		// two entries in a tier still keep the choice in that tier
		assertTrue(Arrays.asList("H1", "H2").contains(sp.spidChooser(new Vector(Arrays.asList("S1", "H1", "H2")))));
		assertTrue(Arrays.asList("S1", "S2").contains(sp.spidChooser(new Vector(Arrays.asList("F1", "S1", "S2")))));
		assertTrue(Arrays.asList("F1", "F2").contains(sp.spidChooser(new Vector(Arrays.asList("L2", "F1", "F2")))));
	}
	
	@Test
	public void getsOntologyTermsUnigeneAndAnnotation() throws Exception
	{
		header(1, "P04637", "STANDARD", "Human", "Cellular tumor antigen p53", 393);
		StandIns.row(db, "SP_DBXREF", 1, "GO", "GO:0006281", "P:DNA repair");
		StandIns.row(db, "SP_DBXREF", 1, "GO", "GO:0005634", "C:nucleus");
		StandIns.row(db, "SP_DBXREF", 1, "PIR", "A25224", "-");
		StandIns.row(db, "HS_SWISSPROT_166", "Hs.437460", "P04637");
		
		// GO terms lose their "P:" or "C:" prefix and are joined by "; "; the PIR row adds
		// nothing.
		String terms = sp.getOntoTerms("P04637");
		assertEquals("DNA repair; nucleus", terms);
		assertEquals(Arrays.asList("DNA repair", "nucleus"), sp.splitOntoTerms(terms));
		// The cluster comes from HS_SWISSPROT_166, null for an accession that has none; the
		// annotation is the entry name, a space and the description.
		assertEquals("Hs.437460", sp.getUnigene("P04637"));
		assertNull(sp.getUnigene("Q99999"));
		assertEquals("P04637_P Cellular tumor antigen p53", sp.getAnnotation("P04637"));
	}
	
	@Test
	public void getOntoTermsSkipsAGoRowWithoutTerm() throws Exception
	{
		header(1, "P04637", "STANDARD", "Human", "Cellular tumor antigen p53", 393);
		// The GO row with a null term is skipped, leaving no empty item or separator.
		StandIns.row(db, "SP_DBXREF", 1, "GO", "GO:0000001", null);
		StandIns.row(db, "SP_DBXREF", 1, "GO", "GO:0006281", "P:DNA repair");
		
		assertEquals("DNA repair", sp.getOntoTerms("P04637"));
	}
	
	@Test
	public void blastToSwissProtMultiLogsAFailedQuery() throws Exception
	{
		// Log files in the working directory are listed before and after, so the one new file can
		// be found.
		File[] before = new File(".").listFiles((dir, name) -> name.endsWith(".log"));
		// Renaming the table makes the query fail; the finally block renames it back because the
		// in-memory database keeps its schema across tests and StandIns deletes only rows.
		db.getConnection().createStatement().execute("ALTER TABLE SP_MULTI_BLAST RENAME TO SP_MULTI_BLAST_OFF");
		try
		{
			assertNull(sp.blastToSwissProtMulti(PROT));
		}
		finally
		{
			db.getConnection().createStatement().execute("ALTER TABLE SP_MULTI_BLAST_OFF RENAME TO SP_MULTI_BLAST");
		}
		
		File[] after = new File(".").listFiles((dir, name) -> name.endsWith(".log"));
		// Exactly one new .log file is expected; it is read, deleted, and must hold the message,
		// the sequence and H2's SQL state 42S02 for the missing table.
		assertEquals(before.length + 1, after.length);
		for (File f : after)
		{
			if (Arrays.asList(before).contains(f))
				continue;
			String log = Files.readString(f.toPath());
			f.delete();
			assertTrue(log.startsWith("Error in SwissProt blasting:"));
			assertTrue(log.contains("Sequence = " + PROT + "\n"));
			assertTrue(log.contains("SQL State:  42S02\n"));
		}
	}
}
