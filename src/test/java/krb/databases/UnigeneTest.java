/*
 * Checks Unigene's lookups from GenBank IDs to clusters, and from clusters to LocusLink IDs and
 * annotations, on rows in the reset OPHID.
 */
package krb.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import krb.StandIns;
import krb.database.DBConnection;

import org.junit.Test;

public class UnigeneTest
{
	@Test
	public void mapsGenbankIDsToClustersLocusLinkAndAnnotation() throws Exception
	{
		DBConnection db = StandIns.ophid();
		StandIns.row(db, "HS_SEQ_INFO_166", "Hs.437460", "NM_000546");
		StandIns.row(db, "HS_LOCUS_166", "Hs.437460", "7157");
		StandIns.row(db, "HS_GENE_LOCATION_166", "Hs.437460", "TP53");
		StandIns.row(db, "HS_TITLE_166", "Hs.437460", "tumor protein p53");
		StandIns.row(db, "HS_GENE_LOCATION_166", "Hs.1", null);
		StandIns.row(db, "HS_TITLE_166", "Hs.1", "untitled cluster");
		Unigene ug = new Unigene(db);
		
		assertEquals("Hs.437460", ug.getClusterID("NM_000546"));
		// An unknown GenBank ID gives null.
		assertNull(ug.getClusterID("NM_999999"));
		assertEquals("7157", ug.getLocusLinkID("Hs.437460"));
		assertEquals("TP53 tumor protein p53", ug.getAnnotation("Hs.437460"));
		// The annotation is gene, a space, then title; a null gene leaves the title alone, and a
		// cluster with no rows gives "".
		assertEquals("untitled cluster", ug.getAnnotation("Hs.1"));
		assertEquals("", ug.getAnnotation("Hs.2"));
	}
}
