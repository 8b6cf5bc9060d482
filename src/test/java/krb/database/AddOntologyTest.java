/*
 * Checks how AddOntology sorts "; "-joined GO terms into one lettered category, and how
 * returnProtein lays out one protein's fields.
 */
package krb.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AddOntologyTest
{
	@Test
	public void categorySelectPicksTheFirstMatchingCategory()
	{
		assertEquals("D - Genome Maintenance", AddOntology.categorySelect("membrane fraction; nucleus; ATP-dependent DNA helicase activity; double-stranded DNA binding; DNA ligation; double-strand break repair via nonhomologous end-joining"));
		// An empty string is Uncharacterized, while terms that fit no category, as in the next
		// line, are Not Matched.
		assertEquals("U - Uncharacterized", AddOntology.categorySelect(""));
		assertEquals("N - Not Matched", AddOntology.categorySelect("membrane fraction; nucleus"));
		assertEquals("P - Translation", AddOntology.categorySelect("nucleus; translation initiation factor; transport"));
	}
	
	@Test
	public void returnProteinGivesConfNameTitleCategoryAndTerms()
	{
		AddOntology protein = new AddOntology("DIP", "P04637", "Cellular tumor", "antigen p53");
		protein.addOntology("nucleus");
		protein.addOntology("DNA repair");
		
		// The two title parts are joined with a space, and the added terms with "; " in the order
		// they were added.
		assertArrayEquals(new String[] {"DIP", "P04637", "Cellular tumor antigen p53", "D - Genome Maintenance", "nucleus; DNA repair"},
				protein.returnProtein());
	}
}
