/*
 * Runs EUtilsStandIn on a free port over a temporary folder and makes it the HTTP proxy, so NCBI's
 * E-utilities requests reach it; the tests check sequence fetch, PubMed search and abstracts, and
 * Unigene's lookup of fetched sequences.
 */
package krb.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import krb.StandIns;
import krb.database.DBConnection;
import standin.EUtilsStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class NCBITest
{
	private static final String PROT = "MEEPQSDPSVEPPLSQETFSDLWKLLPENNVLSPLPSQAMDDLMLSPDDIEQWFTE";
	private static final String NT = "GATGGGATTGGGGTTTTCCCCTCCCATGTGCTCAAGACTGGCG";
	private static final String NT_MIXED = "gatgggattggNNTTTTCCCCRcccatgtgc";
	
	private static HttpServer server;
	
	@BeforeClass
	public static void startEUtils() throws Exception
	{
		File dir = Files.createTempDirectory("eutils").toFile();
		// Each sequence is split across lines, so getSequence must join them and leave out the
		// header.
		Files.writeString(new File(dir, "sequences.fasta").toPath(),
				">NP_000537 protein\n" + PROT.substring(0, 30) + "\n" + PROT.substring(30) + "\n"
				+ ">NM_000546 nucleotide\n" + NT.substring(0, 20) + "\n" + NT.substring(20) + "\n"
				+ ">NM_000321 lowercase and ambiguous bases\n" + NT_MIXED + "\n");
		// "p53 AND Rb1" matches 101, 103, 104 and 105 in title or abstract whatever the case; 102
		// has no p53.
		Files.writeString(new File(dir, "pubmed.txt").toPath(),
				"101\tp53 and Rb1 one\tabstract one\n"
				+ "102\tRb1 alone\tabstract two\n"
				+ "103\tP53 two\tabstract on RB1 three\n"
				+ "104\tp53 four\tabstract rb1 four\n"
				+ "105\tp53 Rb1 five\tabstract five\n");
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		server = EUtilsStandIn.start(0, dir);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}
	
	@AfterClass
	public static void stopEUtils()
	{
		server.stop(0);
	}
	
	@Test
	public void getSequenceJoinsTheSequenceLinesWithoutHeader()
	{
		assertEquals(PROT, NCBI.getSequence("NP_000537"));
	}
	
	@Test
	public void pubmedQueryCountsAllMatchesAndListsRetmaxAbstracts()
	{
		PubMedResult r = NCBI.pubmedQuery("p53 AND Rb1");
		assertEquals(4, r.getCount());
		// Only three of the four matches are listed, each followed by ", ", and getID past them
		// gives null.
		assertEquals("101, 103, 104, ", r.getIDList());
		assertNull(r.getID(3));
		
		String abstracts = NCBI.getAbstract(r.getIDList());
		assertTrue(abstracts.contains("abstract one"));
		assertTrue(abstracts.contains("abstract on RB1 three"));
		assertTrue(abstracts.contains("abstract rb1 four"));
		// An empty result's ID list yields this message.
		assertEquals("No PMID(s) specified...", NCBI.getAbstract(new PubMedResult().getIDList()));
	}
	
	@Test
	public void blastSeqVsUnigeneLooksUpProteinAndNucleotideTables() throws Exception
	{
		DBConnection db = StandIns.ophid();
		// Rows are keyed by sequence: the protein is found in HS_UNIGENE, and both nucleotides,
		// NT_MIXED included with its lowercase and non-ACGT letters, in HS_UNIGENE_NT.
		StandIns.row(db, "HS_UNIGENE", PROT, "Hs.437460", "tumor protein p53", 1e-40, "hsp1");
		StandIns.row(db, "HS_UNIGENE_NT", NT, "Hs.408528", "retinoblastoma 1", 1e-30, "hsp2");
		StandIns.row(db, "HS_UNIGENE_NT", NT_MIXED, "Hs.1", "mixed", 1e-20, "hsp3");
		Unigene ug = new Unigene(db);
		
		// The E-value prints as Java formats a double, and Gene is empty because no gene row
		// exists.
		assertEquals("Unigene:  Hs.437460\nTitle:  tumor protein p53\nE-value:  1.0E-40\nHSP_Info:  hsp1\nGene:  \n",
				ug.blastSeqVsUnigene("NP_000537").toString());
		assertEquals("Unigene:  Hs.408528\nTitle:  retinoblastoma 1\nE-value:  1.0E-30\nHSP_Info:  hsp2\nGene:  \n",
				ug.blastSeqVsUnigene("NM_000546").toString());
		assertEquals("Unigene:  Hs.1\nTitle:  mixed\nE-value:  1.0E-20\nHSP_Info:  hsp3\nGene:  \n",
				ug.blastSeqVsUnigene("NM_000321").toString());
	}
}
