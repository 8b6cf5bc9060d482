/*
 * Stores five strings, turning null arguments into empty ones, and renders them as labelled lines.
 */
package krb.database;

public class BlastInfo 
{
	String clid, title, evalue, hsp_info, gene;

	public BlastInfo(String inClid, String inTitle, String inEvalue, String inInfo, String inGene)
	{
		clid = (inClid == null)?"":inClid;
		title = (inTitle == null)?"":inTitle;
		evalue = (inEvalue == null)?"":inEvalue;
		hsp_info = (inInfo == null)?"":inInfo;
		gene = (inGene == null)?"":inGene;
	}
	
	public String toString()
	{
		String retVal = "";
		
		// The constructor stores no nulls, so each label prints, even if empty, unless package
		// code later sets a field to null.
		if(clid != null)
			retVal += "Unigene:  " + clid + "\n";
		if(title != null)
			retVal += "Title:  " + title + "\n";
		if(evalue != null)
		{
			retVal += "E-value:  " + evalue + "\n";
			retVal += "HSP_Info:  " + hsp_info + "\n";
		}
		if(gene != null)
			retVal += "Gene:  " + gene + "\n";
		
		return retVal;
	}
}
