package krb.databases;

import java.util.Iterator;
import java.util.Vector;

/**
 * PubMedResult
 * Data structure for results of a PubMed query
 */
public class PubMedResult
{
	/*************************************************************************
	 * Variable definitions - default constructor
	 * Format:  {name},{desc}
	 *	- count 	the number of results of the query
	 *	- idList	the ID's of the matched terms
	 *	- result	the raw XML result of the query
	 *************************************************************************/
	private int count;
	/**
	 * This records whether setCount has ever been called, so the first call wins and a later count
	 * of 0 cannot overwrite it.
	 */
	private boolean count_set = false;
	private Vector idList;
	public String result;
	
	/**
	 * Default constructor 
	 */
	public PubMedResult()
	{
		// The count stays 0 if no <Count> line was ever seen.
		count = 0;
	}
	
	/**
	 * setCount
	 * Sets the count -- uses only the first time it's set; 
	 * subsequent invocations won't change the count
	 * @param cnt		the count to set
	 */
	public void setCount(int cnt)
	{
		if (!count_set) this.count = cnt;
		this.count_set = true;
	}
	
	/**
	 * getCount
	 * Returns the count
	 */
	public int getCount()
	{
		return this.count;
	}
	
	/**
	 * addID -- adds an ID to the list (duplicates are ignored)
	 */
	public void addID(String id)
	{
		if (this.idList == null) this.idList = new Vector();
		// Duplicates are found by a linear equals scan, so the first-seen order of IDs is kept.
		if (!this.idList.contains(id)) this.idList.add(id);
	}
	
	/**
	 * getIDs
	 * Returns an iterator over the ID's
	 * @return null if no ID has been added
	 */
	public Iterator getIDs()
	{
		if (this.idList != null)
			return this.idList.iterator();
		else
			return null;
	}
	
	/**
	 * getID
	 * Gets the specified ID
	 */
	public String getID(int id)
	{
		// Only the upper bound is checked. A negative index reaches Vector.get and throws.
		if (idList != null && id < idList.size())
			return (String) this.idList.get(id);
		else
			return null;
	}
	
	/**
	 * getIDList
	 * Returns a comma-separated list of the IDs
	 */
	 public String getIDList()
	 {
		 String result="";
		 
		 if (this.idList != null)
		 {
			 Iterator i = this.idList.iterator();
			 while (i.hasNext())
			 {
				 // Every ID is followed by ", ", trailing one included. For IDs 1 and 2 the result
				 // is "1, 2, ".
				 result = result + i.next() + ", ";
			 }
			 
			 return result;
		 }
		 else
			 return result;
	 }
	
	/**
	 * toString() - prints out a representation of the object
	 */
	public String toString()
	{
		String result;
		result = "Number of records:  " + this.count + "\n";
		if (this.idList != null)
		{
			result += "Number of ID's:  " + this.idList.size() + "\n";
		} else
		{
			result += "Number of ID's:  0\n";
		}
		return result;
	}
}
