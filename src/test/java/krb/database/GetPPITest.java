/*
 * Builds small OPHID tables through StandIns.row and checks the maps GetPPI returns: each key is
 * two protein or cluster IDs, the smaller first, joined by "|", and each value names the sources
 * or, from getGraphablePPI, is a tab-separated line.
 */
package krb.database;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import krb.StandIns;

import org.junit.Before;
import org.junit.Test;

public class GetPPITest
{
	private DBConnection db;
	
	@Before
	public void setUp() throws Exception
	{
		db = StandIns.ophid();
	}
	
	@Test
	public void directSetMergesSourcesAndReversedPairsAndDropsSelfPairs() throws Exception
	{
		// The reversed DIP row and the MINT row merge into one P1|P2 key whose sources are
		// "DIP;MINT", and the P3 self-pair is dropped.
		StandIns.row(db, "DIP2", "P2", "P1", "DIP");
		StandIns.row(db, "DIP2", "P3", "P3", "DIP");
		StandIns.row(db, "MINT2", "P1", "P2");
		
		assertEquals(Map.of("P1|P2", "DIP;MINT"), GetPPI.getPPI(db, GetPPI.DIPMINT));
	}
	
	@Test
	public void homologySetKeepsPairsWhosePartnersBothReachTheCutoff() throws Exception
	{
		StandIns.row(db, "ceppi", "o1", "o2", "worm");
		StandIns.row(db, "ceppi", "o1", "o3", "worm");
		// With the 200 held equal, o2's 100 passes and o3's 90 does not, so only o1-o2 carries
		// over, as P1|P2.
		StandIns.row(db, "ce_to_hs_RECIP2", "o1", "P1", 120, 200);
		StandIns.row(db, "ce_to_hs_RECIP2", "o2", "P2", 100, 200);
		StandIns.row(db, "ce_to_hs_RECIP2", "o3", "P3", 90, 200);
		
		assertEquals(Map.of("P1|P2", "worm"), GetPPI.getPPI(db, GetPPI.CELEGANS));
	}
	
	@Test
	public void anEmptySetGivesAnEmptyTable()
	{
		// No LUMIER rows exist after the reset; Map equality compares entries, so an empty
		// Hashtable matches.
		assertEquals(new Hashtable(), GetPPI.getPPI(db, GetPPI.LUMIER));
	}
	
	/**
	 * Two DIP pairs, P1-P2 and P1-P3, with ids 1 to 3 mapped to P1 to P3 but clusters only for P1
	 * and P2.
	 */
	private void mappedPairs() throws Exception
	{
		StandIns.row(db, "DIP2", "P1", "P2", "DIP");
		StandIns.row(db, "DIP2", "P1", "P3", "DIP");
		for (int i = 1; i <= 3; i++)
			StandIns.row(db, "SP_ACCESSION", i, "P" + i, "X");
		StandIns.row(db, "HS_SWISSPROT_166", "Hs.9", "P1");
		StandIns.row(db, "HS_SWISSPROT_166", "Hs.5", "P2");
	}
	
	@Test
	public void byUnigeneRekeysPairsAndDropsUnmappedPartners() throws Exception
	{
		mappedPairs();
		
		assertEquals(Map.of("Hs.5|Hs.9", "DIP"), GetPPI.getPPIByUnigene(db, GetPPI.DIP));
	}
	
	@Test
	public void byUnigeneTakesAProteinWithOneClusterAndDropsOneWithTwo() throws Exception
	{
		mappedPairs();
		// P2 now has two clusters and drops out, while P3's two identical Hs.7 rows count as one
		// cluster, so P1-P3 is kept as Hs.7|Hs.9.
		StandIns.row(db, "HS_SWISSPROT_166", "Hs.6", "P2");
		StandIns.row(db, "HS_SWISSPROT_166", "Hs.7", "P3");
		StandIns.row(db, "HS_SWISSPROT_166", "Hs.7", "P3");
		
		assertEquals(Map.of("Hs.7|Hs.9", "DIP"), GetPPI.getPPIByUnigene(db, GetPPI.DIP));
	}
	
	@Test
	public void graphableLineHoldsEachClustersAnnotationCategoryAndTerms() throws Exception
	{
		mappedPairs();
		StandIns.row(db, "HS_GENE_LOCATION_166", "Hs.9", "TP53");
		StandIns.row(db, "HS_TITLE_166", "Hs.9", "tumor protein p53");
		StandIns.row(db, "HS_GENE_LOCATION_166", "Hs.5", "RB1");
		StandIns.row(db, "HS_TITLE_166", "Hs.5", "retinoblastoma 1");
		StandIns.row(db, "SP_DBXREF", 1, "GO", "GO:0006281", "P:DNA repair");
		
		// After the source come, for each cluster, its ID, gene and title, category and terms;
		// Hs.5 has no GO row, so it is Uncharacterized with empty terms.
		assertEquals(Map.of("Hs.5|Hs.9", "DIP\tHs.5\tRB1 retinoblastoma 1\tU - Uncharacterized\t\t"
				+ "Hs.9\tTP53 tumor protein p53\tD - Genome Maintenance\tDNA repair\t0.01\t0.01\t0.01\t0.01\t0.01\t0.01"),
				GetPPI.getGraphablePPI(db, GetPPI.DIP));
	}
	
	@Test
	public void subsetKeepsOnlyPairsTouchingAListedProtein() throws Exception
	{
		StandIns.row(db, "DIP2", "A", "B", "DIP");
		StandIns.row(db, "DIP2", "C", "D", "DIP");
		StandIns.row(db, "DIP2", "E", "B", "DIP");
		
		// Only pairs that touch B are kept, and E-B is keyed B|E.
		assertEquals(Map.of("A|B", "DIP", "B|E", "DIP"),
				GetPPI.getPPISubset(db, GetPPI.DIP, 0.5d, new Vector(Arrays.asList("B"))));
	}
	
	@Test
	public void subsetOfTheSangerSet() throws Exception
	{
		StandIns.row(db, "ens_to_sp", "ENSG1", "A");
		StandIns.row(db, "ens_to_sp", "ENSG2", "B");
		StandIns.row(db, "sanger_complete", "ENSG2", "ENSG1");
		
		// ens_to_sp turns the ENSG pair into A|B, with the source Sanger.
		assertEquals(Map.of("A|B", "Sanger"),
				GetPPI.getPPISubset(db, GetPPI.SANGER, 0.5d, new Vector(Arrays.asList("B"))));
	}
	
	@Test
	public void getPPIDataAnswersTheSetLoadedByTheConstructor() throws Exception
	{
		StandIns.row(db, "DIP2", "P1", "P2", "BIND");
		
		// Here the BIND set is answered from the DIP2 row whose source column holds BIND.
		assertEquals(Map.of("P1|P2", "BIND"), new GetPPI(db, GetPPI.BIND).getPPIData());
	}
}
