/*
 * Looks up protein entries in relational SwissProt tables through a DBConnection, and maps query
 * sequences to SwissProt accessions using precomputed BLAST result tables. Most query methods
 * prepare a parameterised statement and read the first row or all rows. On SQLException they print
 * the stack trace and return a default value. Hashtable caches keyed by the lookup argument sit in
 * front of the accession, cross-reference, ontology and UniGene queries, and they live as long as
 * the instance. blastToSwissProt keeps the best hits, converts them to primary accessions and
 * fills the per-hit e-value, score and HSP tables read by the getBlast* methods; when several hits
 * are kept it calls spidChooser to pick one. Both blast methods count their calls and call
 * disconnect then reconnect once the count passes MAX_BLASTS.
 */
package krb.databases;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import krb.database.DBConnection;
import krb.utilities.Logger;

public class SwissProt {
	/**
	 * Maps each accession passed to getPrimaryAc(String) to the primary accession found for it, or
	 * to itself when none was found.
	 */
	private Hashtable acBuffer;
	/**
	 * Maps a cross-reference ID to the primary accession returned by getPrimaryAcByPIR; only IDs
	 * that matched a row are stored.
	 */
	private Hashtable pirBuffer;
	
	/**
	 * Per-hit e-value, score and HSP text from the most recent blastToSwissProt call, keyed by
	 * primary accession; they stay null until that method first runs and are replaced on each
	 * call, so the getBlast* readers reflect only the last query.
	 */
	private Hashtable evalueBuffer;
	private Hashtable scoreBuffer;
	private Hashtable hspBuffer;
	
	/**
	 * Shared by getOntoTerms, which stores the joined term String, and getGOTermIDs, which stores
	 * a Vector, both keyed by the accession given.
	 */
	private Hashtable ontoBuffer;
	/**
	 * Caches primary accession to UniGene cluster ID; only clusters that were found are stored.
	 */
	private Hashtable sp2ugBuffer;
	
	private DBConnection db;
	/**
	 * Calls to either blast method since the last reset; compared with MAX_BLASTS before being
	 * incremented.
	 */
	private int blastCount = 0;
	private final static int MAX_BLASTS = 1000;
	
	/**
	 * Uses the caller's DBConnection; getConnection() is called here and again before every
	 * statement this class prepares.
	 */
	public SwissProt(DBConnection db) {
		this.db = db;
		db.getConnection();
		init();
	}
	
	public SwissProt() {
		db = new DBConnection();
		db.getConnection(DBConnection.OPHID);
		init();
	}
	
	/**
	 * Creates the lookup caches; the three blast buffers are left null until blastToSwissProt
	 * builds them.
	 */
	private void init() {
		acBuffer = new Hashtable();
		pirBuffer = new Hashtable();
		ontoBuffer = new Hashtable();
		sp2ugBuffer = new Hashtable();
	}
	
	/**
	 * Returns the PRIMARY_AC of the SP_HEADER row with this ID, or an empty string when no row
	 * matches or the query fails.
	 */
	public String getPrimaryAc(int id) {
		String ac = "";
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT PRIMARY_AC FROM SP_HEADER WHERE ID = ?");
			ps.setInt( 1, id );
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				ac = rs.getString(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ac;
	}
	
	/**
	 * Resolves any accession, primary or secondary, to the primary one: the subquery finds the
	 * entry ID carrying this AC, and the outer query picks that entry's accession flagged PRIMARY
	 * = 'X'. If nothing matches, the input is returned and cached as its own primary, so repeated
	 * calls skip the database; after a SQLException nothing is cached.
	 */
	public String getPrimaryAc(String ac) {
		if (acBuffer.containsKey(ac)) {
			return (String) acBuffer.get(ac);
		}
		
		String acIn = ac;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT AC FROM SP_ACCESSION WHERE ID IN (SELECT ID FROM SP_ACCESSION WHERE AC = ?) AND PRIMARY = 'X'");
			ps.setString(1, ac);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				ac = rs.getString(1);
			}
			
			rs.close();
			ps.close();
			
			acBuffer.put(acIn, ac);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ac;
	}
	
	/**
	 * True when at least one SP_ACCESSION row carries this AC; a failed query leaves the count at
	 * 0 and so gives false.
	 */
	public boolean verifySPID(String ac) {
		int count = 0;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT COUNT(AC) FROM SP_ACCESSION WHERE AC = ?");
			ps.setString(1, ac);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				count = rs.getInt(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (count == 0) {
			return false;
		} 
		
		return true;
	}
	
	/**
	 * Returns every precomputed hit in SP_MULTI_BLAST for this exact sequence with E_VALUE below
	 * 1e-5, one Homolog per row in the order the database yields them. The result is an empty
	 * Vector when no hit passes, and null for a null sequence or on a database error.
	 */
	public Vector blastToSwissProtMulti(String seq) {
		// Post-increment compares the old count: starting from 0, the 1002nd call sees 1001 >
		// 1000, reconnects and resets the counter to 0. Both blast methods share this counter, and
		// null sequences are counted too.
		if (blastCount++ > MAX_BLASTS) {
			disconnect();
			reconnect();
			blastCount = 0;
		}
		
		// Progress output: one dot per call, and a line break whenever the counter is a multiple
		// of 80, including right after a reset to 0.
		System.out.print(".");
		if (blastCount % 80 == 0) System.out.println();
		
		if (seq == null) {
			return null;
		}
		
		// Sequences longer than 32000 characters are cut to their first 31999 before binding;
		// BLASTSEQ is matched exactly against this string.
		if (seq.length() > 32000) {
			seq = seq.substring(0, 31999);
		}
		
		Vector v = new Vector();
		
		try {
			String blast_table = "SP_MULTI_BLAST";
			
			PreparedStatement ps = db.getConnection().prepareStatement(
					"SELECT SPID, DESC, ORG, SCORE, E_VALUE, LENGTH, HSP_INFO, HSP_ALIGNMENT_LENGTH " +
					"FROM " +
					blast_table + 
				" WHERE BLASTSEQ = ? AND E_VALUE < 1e-5");
			ps.setString(1, seq);
			ResultSet rs = ps.executeQuery();
			
			while (rs.next()) {
				// Columns are read by a running index in SELECT order, so adding or reordering
				// columns in the query needs the same change here.
				int col = 1;
				Homolog h = new Homolog();
				
				h.setSpid(rs.getString(col++));
				h.setDesc(rs.getString(col++));
				h.setOrg(rs.getString(col++));
				h.setScore(rs.getDouble(col++));
				h.setE_value(rs.getDouble(col++));
				h.setLength(rs.getInt(col++));
				h.setHsp_info(rs.getString(col++));
				h.setHsp_alignment_length(rs.getInt(col++));
				
				// all the items are populated as they come out in the 
				// database, so just set success to true...
				h.setSuccess(true);
				v.add(h);
			}
			
			rs.close();
			ps.close();
			
			return v;
		} catch (SQLException e) {
			System.err.println("*** Error with DB Connection in blastToSwissProtMulti() ***");
			Date d = new Date();
			Logger log = new Logger(d.getTime() + ".log");
			log.log("Error in SwissProt blasting:  ( " + d.toString() + " )");
			log.log("Sequence = " + seq);
			log.log("");
			log.log("Elements in Vector:  " + v.size());
			log.log("");
			log.log("Current results:  " + v.toString());
			log.log("");
			log.log("Localized Message: " + e.getLocalizedMessage());
			log.log("Message: " + e.getMessage());
			log.log("SQL State:  " + e.getSQLState());
			log.log("Error Code: " + Integer.toString(e.getErrorCode()));
			log.close();
			
			return null;
		}
	}
	
	/**
	 * Guesses the sequence type: longer than 20 characters and not made only of nucleotide codes
	 * (A, C, G, T, U and the ambiguity codes, in either case) means protein. Sequences of 20
	 * characters or fewer always count as nucleotide. The caller has already rejected null.
	 */
	private boolean isProtein(String sequence) {
		// The result decides which table blastToSwissProt queries: SP_BLAST for protein,
		// SP_BLAST_NT otherwise.
		if (sequence.length() > 20) {
			
			// if there is something other than nucleotide codes, it is most likely Protein...
			// not a perfect solution, but works more often than not
			Pattern p = Pattern.compile("[ACGTURYSWKMBDHVN]+", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(sequence);
			
			// matches() needs the whole string to fit, so one other letter makes it protein.
			return !m.matches();
		}
		
		return false;
	}
	
	/**
	 * Picks one accession from several hits by fixed precedence: a Human entry, else a STANDARD
	 * class entry, else one whose PROTEIN_NAME lacks 'Fragment', else the longest entry. Each tier
	 * counts matches first and only runs its select when the count is positive; within a tier the
	 * first row returned wins. Returns null when no SP_HEADER row matches at all.
	 */
	public String spidChooser(Vector v) {
		String spid = null;
		
		System.out.print("SPID Chooser:  " + v.toString());
		
		// check for HUMAN		
		if (checkForHuman(v) > 0) {
			spid = getHuman(v);
		} else if (checkForStandard(v) > 0) {
			spid = getStandard(v);
		} else if (checkForNonFragment(v) > 0) {
			spid = getNonFragment(v);
		} else {
			spid = getLongestProtein(v);
		}
		
		System.out.println(" --> " + spid);
		return spid;
	}
	
	/**
	 * Counts entries of v with CLASS 'STANDARD'; getProteinString and bindProteins must be given
	 * the same Vector so the placeholder count and the bindings agree. Returns 0 on error, which
	 * sends spidChooser to the next tier.
	 */
	private int checkForStandard(Vector v) {
		int num = 0;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT COUNT(*) FROM SP_HEADER WHERE CLASS = 'STANDARD' AND PRIMARY_AC IN " + getProteinString(v));
			bindProteins(ps, v);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				num = rs.getInt(1);
			}
		
			rs.close();
			ps.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		return num;
	}
	
	/**
	 * Returns the first STANDARD row's PRIMARY_AC; the query has no ORDER BY, so which of several
	 * matches comes first is left to the database.
	 */
	private String getStandard(Vector v) {
		String spid = null;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT PRIMARY_AC FROM SP_HEADER WHERE CLASS = 'STANDARD' AND PRIMARY_AC IN " + getProteinString(v));
			bindProteins(ps, v);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				spid = rs.getString(1);
			}
		
			rs.close();
			ps.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return spid;
	}
	
	// builds the placeholder list "(?,?,...)" for an IN clause over <v>
	private static String getProteinString(Vector v) {
		if (v == null || v.size() < 1) return "";
		
		String s = "";
		
		// Only the number of elements matters here; the values are bound later by bindProteins.
		// For three entries the result is (?,?,?), a comma being added only when another entry
		// follows.
		Iterator it = v.iterator();
		while (it.hasNext()) {
			it.next();
			s += "?";
			
			if (it.hasNext()) {
				s += ",";
			}
		}
		
		s = "(" + s + ")";
		
		return s;
	}
	
	// binds the entries of <v> to the placeholders made by getProteinString
	private static void bindProteins(PreparedStatement ps, Vector v) throws SQLException {
		if (v == null) return;
		
		// Parameter indexes are 1-based, so entry i goes to placeholder i + 1; every entry must be
		// a String for the cast.
		for (int i = 0; i < v.size(); i++) {
			ps.setString(i + 1, (String) v.get(i));
		}
	}
	
	/**
	 * Counts entries whose SOURCE is exactly 'Human'; 0 on error, which spidChooser treats as no
	 * human hit.
	 */
	private int checkForHuman(Vector v) {
		int num = 0;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT COUNT(*) FROM SP_HEADER WHERE SOURCE = 'Human' AND PRIMARY_AC IN " + getProteinString(v));
			bindProteins(ps, v);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				num = rs.getInt(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return num;
	}
	
	private String getHuman(Vector v) {
		String spid = null;
		
		try {
			// this will return the first one in <v> that is HUMAN
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT PRIMARY_AC FROM SP_HEADER WHERE SOURCE = 'Human' AND PRIMARY_AC IN " + getProteinString(v));
			bindProteins(ps, v);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				spid = rs.getString(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return spid;
	}
	
	/**
	 * Counts entries whose PROTEIN_NAME does not contain 'Fragment' anywhere. In SQL a NULL
	 * PROTEIN_NAME does not satisfy NOT LIKE, so such rows are not counted here or selected by
	 * getNonFragment.
	 */
	private int checkForNonFragment(Vector v) {
		int num = 0;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT COUNT(*) FROM SP_HEADER WHERE PROTEIN_NAME NOT LIKE '%Fragment%' AND PRIMARY_AC IN " + getProteinString(v));
			bindProteins(ps, v);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				num = rs.getInt(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return num;
	}
	
	private String getNonFragment(Vector v) {
		String spid = null;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT PRIMARY_AC FROM SP_HEADER WHERE PROTEIN_NAME NOT LIKE '%Fragment%' AND PRIMARY_AC IN " + getProteinString(v));
			bindProteins(ps, v);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				spid = rs.getString(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return spid;
	}
	
	/**
	 * Returns the entry's GO cross-references as one string joined by '; ', the separator
	 * splitOntoTerms splits on. The result, empty when there are none, is cached per accession
	 * once the query succeeds.
	 */
	public String getOntoTerms(String spid) {
		String terms = "";
		
		if (ontoBuffer.containsKey(spid)) {
			return (String) ontoBuffer.get(spid);
		}
		
		try {
			// select any gene ontology terms
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT DBID_AUX FROM SP_DBXREF WHERE ID IN (SELECT ID FROM SP_ACCESSION WHERE AC = ?) AND DBNAME = 'GO'");
			ps.setString(1, spid);
			ResultSet rs = ps.executeQuery();
			
			while (rs.next()) {
				String term = rs.getString(1);
				// NULL DBID_AUX values are skipped rather than added.
				if (term == null) continue;
				
				// drop the two-character prefix
				try {
					// A value shorter than two characters throws here; the catch prints it with
					// the accession and keeps the term unchanged.
					term = term.substring(2);
				} catch (RuntimeException e1) {
					System.err.println("TERM = " + term + "\nSPID = " + spid);
				}
				
				// After the first term, each further term is appended after '; ', so terms X and Y
				// give 'X; Y'.
				if (terms.length() > 1) {
					terms += "; " + term;
				} else {
					terms = term;
				}
			}
			
			rs.close();
			ps.close();
			
			ontoBuffer.put(spid, terms);
			return terms;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return terms;
	}
	
	/**
	 * Collects every DBID in SP_DBXREF for the entry holding this accession, with no DBNAME
	 * filter, and caches the Vector in ontoBuffer after a successful query.
	 */
	private Vector getGOTermIDs(String spid) {
		Vector v = new Vector();
		
		if (ontoBuffer.containsKey(spid)) {
			return (Vector) ontoBuffer.get(spid);
		}
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT DBID FROM SP_DBXREF WHERE ID = (SELECT ID FROM SP_ACCESSION WHERE AC = ?)");
			ps.setString(1, spid);
			ResultSet rs = ps.executeQuery();
			
			while (rs.next()) {
				String term = rs.getString(1);
				v.add(term);
			}
			
			rs.close();
			ps.close();
			
			ontoBuffer.put(spid, v);
			return v;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return v;
	}
	
	/**
	 * Takes a list of ontology terms, separated by '; ' and returns them as a Vector.
	 */
	public Vector splitOntoTerms(String ontoTermList) {
		// Example: 'X; Y' gives [X, Y]; a string without ';' becomes a one-element Vector, so an
		// empty string gives a Vector holding one empty string.
		Vector v = new Vector();
		if (ontoTermList.indexOf(';') != -1) {
			String [] terms = ontoTermList.split("; ");
			for (int i = 0; i < terms.length; i++) {
				v.add(terms[i]);
			}
		} else {
			v.add(ontoTermList);
		}
		
		return v;
	}
	
	/**
	 * Looks up the cluster ID for a primary accession in HS_SWISSPROT_166. Returns null when
	 * absent; misses are not cached, so they query again on each call.
	 */
	public String getUnigene(String primary_ac) {
		String ugid = null;
		
		if (sp2ugBuffer.containsKey(primary_ac)) {
			return (String) sp2ugBuffer.get(primary_ac);
		}
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT CLUSTER_ID FROM HS_SWISSPROT_166 WHERE PRIMARY_AC = ?");
			ps.setString(1, primary_ac);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				ugid = rs.getString(1);
				sp2ugBuffer.put(primary_ac, ugid);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ugid;
	}
	
	/**
	 * Builds the annotation as PROTEIN, a space, then PROTEIN_NAME; when PROTEIN is NULL only
	 * PROTEIN_NAME is used. No row or an error yields an empty string.
	 */
	public String getAnnotation(String primary_ac) {
		String annot = "";
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT PROTEIN, PROTEIN_NAME FROM SP_HEADER WHERE PRIMARY_AC = ?");
			ps.setString(1, primary_ac);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				String protein = rs.getString(1);
				String protein_name = rs.getString(2);
				
				annot = protein;
				
				if (annot != null) {
					annot += " " + protein_name;
				} else {
					annot = protein_name;
				}
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return annot;
	}
	
	/**
	 * Both helpers only delegate to DBConnection; the blast methods call disconnect then reconnect
	 * as a pair to reset the connection.
	 */
	private void reconnect() {
		db.getConnection();
	}
	
	private void disconnect() {
		db.disconnect();
	}
	
	/**
	 * Returns the LENGTH column for a primary accession, or 0 when no row matches or the query
	 * fails.
	 */
	private int checkProteinLength(String primary_ac) {
		int length = 0;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT LENGTH FROM SP_HEADER WHERE PRIMARY_AC = ?");
			ps.setString(1, primary_ac);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				length = rs.getInt(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return length;
	}
	
	/**
	 * Last tier of spidChooser: sorts the matching entries by LENGTH descending and takes the
	 * first. Equal lengths leave the pick to the database; null when no entry is found.
	 */
	private String getLongestProtein(Vector v) {
		String spid = null;
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT PRIMARY_AC, LENGTH FROM SP_HEADER WHERE PRIMARY_AC IN " + getProteinString(v) + " ORDER BY LENGTH DESC");
			bindProteins(ps, v);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				spid = rs.getString(1);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return spid;
	}
	
	/**
	 * Finds the primary accession of the entry whose SP_DBXREF rows include this DBID. Returns an
	 * empty string for null input, no match or an error, and caches only matches.
	 */
	public String getPrimaryAcByPIR(String pirID) {
		if (pirID == null) {
			return "";
		}
		
		if (pirBuffer.containsKey(pirID)) {
			return (String) pirBuffer.get(pirID);
		}
		
		String ac = "";
		
		try {
			PreparedStatement ps = db.getConnection().prepareStatement("SELECT PRIMARY_AC FROM SP_HEADER WHERE ID IN (SELECT ID FROM SP_DBXREF WHERE DBID = ?)");
			ps.setString(1, pirID);
			ResultSet rs = ps.executeQuery();
			
			if (rs.next()) {
				ac = rs.getString(1);
				pirBuffer.put(pirID, ac);
			}
			
			rs.close();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ac;
	}
	
	/**
	 * Score of a hit kept by the last blastToSwissProt call, or Integer.MAX_VALUE when that method
	 * has not run or the accession was not kept.
	 */
	public int getBlastScore(String ac) {
		if (scoreBuffer != null) {
			if (scoreBuffer.containsKey(ac)) {
				return ((Integer) scoreBuffer.get(ac)).intValue();
			}
		}
		
		return Integer.MAX_VALUE;
	}
	
	/**
	 * E-value of a kept hit, with 0.0 as the not-found value.
	 */
	public double getBlastEvalue(String ac) {
		if (evalueBuffer != null) {
			if (evalueBuffer.containsKey(ac)) {
				return ((Double) evalueBuffer.get(ac)).doubleValue();
			}
		}
		
		return 0.0;
	}
	
	/**
	 * HSP text of a kept hit, with an empty string as the not-found value.
	 */
	public String getBlastHspInfo(String ac) {
		if (hspBuffer != null) {
			if (hspBuffer.containsKey(ac)) {
				return (String) hspBuffer.get(ac);
			}
		}
		
		return "";
	}
	
	/**
	 * Gets a connection with the OPHID setting, runs one multi-hit lookup for a fixed protein
	 * sequence and prints the number of hits.
	 */
	public static void main(String [] args) {
		DBConnection db = new DBConnection();
		db.getConnection(DBConnection.OPHID);
		SwissProt sp = new SwissProt(db);
		
		Vector v = sp.blastToSwissProtMulti("MASRRQKQFDRKYSSYRKFTATEDVNYSTHSSRSSYRSESLTSRTDGRGRSTSSEIIAGSESRSYPVYIAIQDYTPDKEDVEAIPLEQGQIVEVLDKKNSVRWLVRTKARPPRSGWVPGSYFETPTEFYKQRRRTREIENVSLSDEQAALVKRDQVYHELLRSEEEFVSSLRTCVDDYIKVLDDPEVPEAVKKNREELTLNIPELYNFHANVMLKGLNYYSDDPGKVGQTFVRLEKDFESHVEFYKQYADTLKLLEEPEIKRFFEGLSAKNDAGASSFVDHVKEIADRMVQYQNYFKEFVKYSARAHGSSKSIQKALELVTTIPQRVHDLEFTNNLKQHPGDTGKLGRIIRHDAFQVWEGDEPPKLRYVFLFRNKIMFTEQDASTSPPSYTHYSSIRLDKYNIRQHTTDEDTIVLQPQEPGLPSFRIKPKDFETSEYVRKAWLRDIAEEQEKYAAERDAISMTATSEMTASSVDFDMNASDQQSEFSEWSGSRKSSLFPGPEEGGPPRKKVKSPPVISPTGSSTSIYSGGSSSIDWTTTGTTLEMQGTRVTRTQYGFRTLQESSAKMCLKVTGYPLPDITWYKDDVQLHEDERHTFYSDEDGFFAMTIDPVQVTDTGRYTCMATNEYGQASTSAFFRVLKVEKEAAPPAFVTKLRDKECKEGDVIDFECEVEGWPEPELVWLVDDQPLRPSHDFRLQYDGQTAKLEIRDAQPDDTGVYTVKIQNEFGSIESKAELFVQADPDKNHVAPEFQATIEYVECDEGEEVRFKSVITGDPNPEIIWFINGKPLSESEKVKFISEDGICILTIKDVTRHFDGMVTCQGSNRLGSASCDGRLKVRVPPAPPTFNKPLEDKTVQEKSTVVFEVDVSGWPEPTLTFTLCGKELKNGEEGVEIVGHDGFYRISIPNTSMDKHDGEIVAKAQNEHGTAESRARLTVEQEEEESRSAPTFLKDIEDQTVKTGEFAVFETTVRGNPNPEVTWFINGHKMDQGSPGVKIEAHNHDHKLTIDSAQYAGTVLCRAENAVGRFETKARLVVLAPEKQKKPPKFVEILVDKTETVDNTVVFEVRVEGEPKPTVTWYLKGEELKQSDRVEIREFDGSIKISIKNIKIEDAGEIRAVATNSEGSDETKAKLTVQKKPFAPEFDLRPVSLTVEKGSEAVFSAHAFGIPLPTYEWSVNGRKVRDGQEGARVTRDESTVDGASILTIDTATYYSEVNHLTISVVAENTLGAEETGAQLTIEPKKESVVVEKQDLSSSEVQKEIAQQVKEASPEATTTITMETSLTSTKTTTMSTTEVTSTVGGVTVETKESESESATTVIGGGSGGVTEGSISVSKIEVVSKTDSQTDVREGTPKRRVSFAEEELPKEVIDSDRKKKKSPSPDKKEKSPEKTEEKPASPTKKTGEEVKSPKEKSPASPTKKEKSPAAEEVKSPTKKEKSPSSPTKKEKSPSSPTKKTGDEVKEKSPPKSPTKKEKSPEKPEDVKSPVKKEKSPDATNIVEVSSETTIEKTETTMTTEMTHESEESRTSVKKEKTPEKVDEKPKSPTKKDKSPEKSITEEIKSPVKKEKSPEKVEEKPASPTKKEKSPEKPASPTKKSENEVKSPTKKEKSPEKSVVEELKSPKEKSPEKADDKPKSPTKKEKSPEKSATEDVKSPTKKEKSPEKVEEKPTSPTKKESSPTKKTDDEVKSPTKKEKSPQTVEEKPASPTKKEKSPEKSVVEEVKSPKEKSPEKAEEKPKSPTKKEKSPEKSAAEEVKSPTKKEKSPEKSAEEKPKSPTKKESSPVKMADDEVKSPTKKEKSPEKVEEKPASPTKKEKTPEKSAAEELKSPTKKEKSPSSPTKKTGDESKEKSPEKPEEKPKSPTPKKSPPGSPKKKKSKSPEAEKPPAPKLTRDLKLQTVNKTDLAHFEVVVEHATECKWFLDGKEITTAQGVTVSKDDQFEFRCSIDTTMFGSGTVSVVASNAAGSVETKTELKVLETPKETKKPEFTDKLRDMEVTKGDTVQMDVIALHSPLYKWYQNGNLLEDGKNGVTIKNEENKSSLIIPNAQDSGKITVEASNEVGSSESSAQLTVNPPSTTPIVVDGPKSVTIKETETAEFKATISGFPAPTVKWTINEKIVEESRTITTIKTEDVYTLKISNAKIEQTGTVKVTAQNSAGQDSKQADLKVEPNVKAPKFKSQLTDKVADEGEPLRWNLELDGPSPGTEVSWLLNGQPLTKSDTVQVVDHGDGTYHVTIAEAKPEMSGTLTAKAKNAAGECETSAKVTVNGGNKKPEFVQAPQNHETTLEESVKFSAIVTGKPMPNVTWYLNNKKLIQSEEVKVKYVHETGKTSIRIQKPLMEHNGTIRVEAENVSGKVQATAQLKVDKKTEVPKFTTNMDDRQVKEGEDVKFTANVEGYPEPSVAWTLNGEPVSKHPNITVTDKDGEHTIEISAVTPEQAGELSCEATNPVGSKKRDVQLAVKKVGDAPTFAKNLEDRLITEGELTLMDAKLNIVKPKPKITWLKDGVEITSDGHYKIVEEEDGSLKLSILQTKLEDKGRITIKAESEFGVAECSASLGVVKGRPMAKPAFQSDIAPINLTEGDTLECKLLITGDPTPFVKWYIGTQLVCATEDTEISNANGVYTMKIHGVTADMTGKIKCVAYNKAGEVSTEGPLKVVAPIPVEFETSLCDATCREGDTLKLRAVLLGEPEPVVSWYVNGKKLEESQNIKIHSEKGTYTVTIKDITCDYSGQVVCEAINEYGKATSEATLLVLPRGEPPDFLEWLSNVRARTGTKVVHKVVFTGDPKPSLTWYINNKEILNSDLYTIVTDDKTSTLTINSFNPDVHVGEIICKAENDAGEVSCTANMITYTSDMFSESESEAQAEEFVGDDLTEDESLREEMHRTPTPVMAPKFITKIKDTKAKKGHSAVFECVVPDTKGVCCKWLKDGKEIELIARIRVQTRTGPEGHITQELVLDNVTPEDAGKYTCIVENTAGKDTCEATLTVIESLEKKSEKKAPEFIVALQDKTTKTSEKVVLECKVIGEPKPKVSWLHDNKTITQESITVESVEGVERVTITSSELSHQGKYTCIAENTEGTSKTEAFLTVQGEAPVFTKELQNKELSIGEKLVLSCSVKGSPQPHVDFYSFSETTKVETKITSSSRIAIEHDQTNTHWRMVISQITKEDIVSYKAIATNSIGTATSTSKITTKVEAPVFEQGLKKTSVKEKEEIKMEVKVGGSAPDVEWFKDDKPVSEDGNHEMKKNPETGVFTLVVKQAATTDAGKYTAKASNPAGTAESSAEAEVTQSLEKPTFVRELVTTEVKINETATLSVTVKGVPDPSVEWLKDGQPVQTDSSHVIAKVEGSGSYSITIKDARLEDSGKYACRATNPAGEAKTEANFAVVKNLVPPEFVEKLSPLEVKEKESTTLSVKVVGTPEPSVEWFKDDTPISIDNVHVIQKQTAVGSFSLTINDARQGDVGIYSCRARNEAGEALTTANFGIIRDSIPPEFTQKLRPLEVREQETLDLKVTVIGTPVPNVEWFKDDKPINIDNSHIFAKDEGSGHHTLTIKQARGEDVGVYTCKATNEAGEAKTTANMAVQEEIEAPLFVQGLKPYEVEQGKPAELVVRVEGKPEPEVKWFKDGVPIAIDNQHVIEKKGENGSHTLVIKDTNNADFGKYTCQATNKAGKDETVGELKIPKYSFEKQTAEEVKPLFIEPLKETFAVEGDTVVLECKVNKESHPQIKFFKNDQPVEIGQHMQLEVLEDGNIKLTIQNAKKEDVGAYRCEAVNVAGKANTNADLKIQFAAKVEEHVTDESGQLEEIGQFETVGDTASSKTDTGRGAPEFVELLRSCTVTEKQQAILKCKVKGEPRPKIKWTKEGKEVEMSARVRAEHKDDGTLTLTFDNVTQADAGEYRCEAENEYGSAWTEGPIIVTLEGAPKIDGEAPDFLQPVKPAVVTVGETAVLEGKISGKPKPSVKWYKNGEELKPSDRVKIENLDDGTQRLTVTNAKLDDMDEYRCEASNEFGDVWSDVTLTVKEPAQVAPGFFKELSAIQVKETETAKFECKVSGTKPDVKWFKDGTPLKEDKRVHFESTDDGTQRLVIEDSKTDDQGNYRIEVSNDAGVANSKVPLTVVPSETLKIKKGLTDVNVTQGTKILLSVEVEGKPKTVKWYKGTETVTSSQTTKIVQVTESEYKLEIESAEMSDTGAYRVVLSTDSFSVESSATVTVTKAAEKISLPSFKKGLADQSVPKGTPLVLEVEIEGKPKDVKWYKNGDEIKDGKVEDLGNGKYRLTIPDFQEKDVGEYSVTAANEAGEIESKAKVNVSAKPEIVSGLVPTTVKQGETATFNVKVKGPVKGVKWYKNGKEIPDAKTKDNGDGSYSLEIPNAQVEDAADYKVVVSNDAGDADSSAALTVKLADDGKDKVKPEIVSGLIPTTVKQGETATFNVKVKGPVKQVKWYKNGKEIPNAKAKDNGDGSYSLEIPNAQLDDTADYKVVVSNDAGDADSSAALTVKLPGIAIVKGLEDAEVPKGKKAVLQVETNKKPKEIKWYKNGKEITPSDKAQPGSDGDNKPQLVIPDAGDDDAAEYKVVLTDEDGNTADSSCALTVKLPAKEPKIIKGLEDQVVSIGSPIKLEIETSGSPKTVKWYKNGKELPGAAAKTIKIQKIDDNKYVLEIPSSVVEDTGDYKVEVANEAGSANSSGKITVEPKITFLKPLKDQSITEGENAEFSVETNTKPRIVKWYKNGQEIKPNSRFIIEQKTDTKYQLVIKNAVRDDADTYKIVLENTAGEAESSAQLTVKKAKAGLCKIVKGLEDQVVAKGAKMVFEVKIQGEPEDVRWLRDANVISAGANAIIEKIDDTTYRLIIPSADLKDAGEYTVEVINESGKAKSDAKGEVDEKPEIVRGLENIEIPEGDDDVFKVEVSAPVRQVKWYKNDQEIKPNSHLEAKKIGPKKYELAINRAQLDDGADYKVVLSNAAGDCDSSAALTVVKPNVLKIVDGLKDVDVEEPQPVELKVKVEGIPKVIKWYKNGQELKPDADGFKFEEKPESGEFSLTIPSSKKSDGGAYRVVLGNDKGEVYSGSVVHVKSAKSSEPTSGANFLSPLKDTEVEEGDMLTLQCTIAGEPFPEVIWEKDGVVLQKDDRITMRVALDGTATLRIRSAKKSDIGQYRVTAKNEAGSATSDCKVTVTEQGEQPSKPKFVIPLKTGAALPGDKKEFNVKVRGLPKPTLQWFLNGIPIKFDDRITLDDMADGNYCLTIRDVREEDFGTLKCIAKNENGTDETVCEFQQGAGHDDGSRDDLRYPPRFNVPLWDRRIPVGDPMFIECHVDANPTAEVEWFKDGKKIEHTAHTEIRNTVDGACRIKIIPFEESDIGVYMCVAVNELGQAETQATYQVEILEHVEEEKRREYAPKINPPLEDKTVNGGQPIRLSCKVDAIPRASVVWYKDGLPLRADSRTSIQYEEDGTATLAINDSTEEDIGAYRCVATNAHGTINTSCSVNVKVPKQEVKKEGEEPFFTKGLVDLWADRGDSFTLKCAVTGDPFPEIKWYRNGQLLRNGPRTVIETSPDGSCSLTVNESTMSDEGIYRCEAENAHGKAKTQATAHVQMALGKTEKPKMDEGKPPKFILELSDMSVSLGNVIDLECKVTGLPNPSVKWSKDGGPLIEDSRFEWSNEASKGVYQLRIKNATVHDEGTYRCVATNENGSATTKSFVRMDDGLGSGVVTASQPPRFTLKMGDVRTTEGQPLKLECKVDASPLPEMVWYKDGAIVTPSDRIQISLSPDGVATLLIPSCVYDDDGIYRVIATNPSGTAQDKGTATVKKLPRDSGARRSADRDVFDANKAPKLMEPLENIRIPEKQSFRLRCKFSGDPKPTIKWFKDGERVFPYGRLQLIESPDGVCELVVDSATRQDAGGYRCVAENTYGSARTSCDVNVIRGDRKPRDIDSSIREGKAPGFTTPLTIRRAKPGDSVTFECLPFGNPFPSIKWLKDGLELFSDEKIKMEAAADGTQRLILSDVTFLSEGYFRCVATNEHGTASTKAELVIEGDRTIGSRPLPEVNGEPEECKPRIRRGLYNMSIHEGNVVEMIVCATGIPTPTVKWYKDGQEIVGDGPDGKRVIFTDERGIHHLVIVNASPDDEGEYSLEATNKLGSAKTEGSLNIIRPRHIADADERGGMPFPPGFVRQLKNKHVFNHMPTIFDCLVVGHPAPEVEWFHNGKKIVPGGRIKIQSCGGGSHALIILDTTLEDAGEYVATAKNSHGSASSSAVLDVTVPFLDSIKFNGEIDVTPYLTEEYGFKKLNTASLPTPPDRGPFIKEVTGHYLTLSWIPTKRAPPRYPQVTYVIEIRELPEKQWSLLEYNIPEPVCKVRNLELGKSYQFRVRAENIYGISDPSPASPPSRLMAPPQPVFDRRTNKVIPLLDPYAEKALDMRYSEQYACAPWFSPGVVEKRYCAENDTLTIVLNVSGFPDPDIKWKFRGWDIDTSSPTSKCKVYTYGGSETTLAITGFSKENVGQYQCFAKNDYGDAQQNIMVDLATRPNFIQPLVNKTFSSAQPMRMDVRVDGEPFPELKWMKEWRPIVESSRIKFVQDGPYLCSLIINDPMWRDSGIYSCVAVNDAGQATTSCTVTVEAEGDYNDVELPRRRVTIESRRVRELYEISEKDEKLAAEGAPFRVKEKATGREFLAQLRPIDDALMRHVDIHNSLDHPGIVQMHRVLRDEKLALVVFDNANSTIDGLSSLAHPGVEIAEPKGVNRETCVRVFVRQLLLALKHMHDLRIAHLDLRPETILLQDDKLKLADFGQARRLLRGLITGEIKGSPEFVSPEIVRSYPLTLATDMWSTGVLTYVLLTGLSPFHGDNDNETLANVDSCQFDSSPLGNFSYDAGDFVKKLLTEIPVSRLTVDEALDHPWINDEKLKTEPLSADTLREFKYQHKWLERRVFVQQTPSEQILEAILGPATAQAQQNAPVAPEGRRPAEIYDYLRIQPKKPPPTVEYVPQPRKEHPPFIDEFGQLIDGDAFDRPEGTGFEGPHRQPPQIPPQPQRPNQAAHDSRRHEQQPQHQGQPQRIPVDQYGRPLVDPRYLNDPSHRPSSLDDAPFYVDKYGNPVHFDKYGRPMAPQNLEKRKLIPQDKGETPSHSKKEKTQHPVATPILASPGGDQQQQKIPMRMIRGERREIEEEIANRILSDISEEGSIAGSLASLEDFEIPKDFQVEASEPSTPTLTPEVTIRETIPKPTPSPTSPQKSPVPQPQGLLIPAKVTYSDSILAGLPAADKKVLEDAENDPSIPVGAPLFLEGLHGSDLTIDTTSASGLIKVTSPAINLSPNPKSPRRSTPGTKSPVVLSPRQEHSMEVLIATKRGKPGFLPPGELAEDIDDEDAFMDDRKKQVKPKDHDGENDFKDEKERLEKDKNRRTVNLDDLDKYRPSAFYKDDSDFGHPGYDIDATPWDSHYQIGPDTYLMAARGAAFNSRVRNYREELFGMGAPTVKQGFLGVRNRDITVRERRRYTDILRETTQGLEPKSHEQSTALLQKAPSATAIERIKADIEKVTPCATKKNDDGTFAPIFTARLRDVYLRKNQPAIFECAVSASPAPKVTWDFQGKILESNDRVTIEQDNNVARLILNHAAPYDLGEYVCTAINEYGTDKSSCRLISGETPSRPGRPEAELSSDTEIFIQWEAPEGPTYLEGITYRLEYRVAGPNDHGDPWITVSEKIDDESVIVKHLSPLGIYQFRVTAQNGFGLGLPSLSSRIVQTHGKGAPKLQIDVLKSEIRLNVVSMPQKSTNQLGGISEESEEDSEARTANEDMKSNLQLQTDDPTGRFQIGGLKFKGRFSVIRDAVDSTTEGHAHCAVKIRHPSSEAISEYESLRDGQHENVQRLIAAFNNSNFLYLLSERLYEDVFSRFVFNDYYTEEQVALTMRQVTSALHFLHFKGIAHLDVNPHNIMFQSKRSWVVKLVDFGRAQKVSGAVKPVDFDTKWASPEFHIPETPVTVQSDMWGMGVVTFCLLAGFHPFTSEYDREEEIKENVINVKCDPNLIPVNASQECLSFATWALKKSPVRRMRTDEALSHKFLSSDPSMVRRRESIKYSASRLRKLAAMIRQPTFSQPISEELESKYGK");
		
		System.out.println("Transfered " + v.size() + " blast hits...");
	}
	
	/**
	 * Returns one primary accession for the sequence's best precomputed BLAST hit, or null for a
	 * null sequence, no hit or a database error. Counting, reconnecting, progress dots and
	 * truncation work as in blastToSwissProtMulti.
	 */
	public String blastToSwissProt(String seq) {
		if (blastCount++ > MAX_BLASTS) {
			disconnect();
			reconnect();
			blastCount = 0;
		}
		
		System.out.print(".");
		if (blastCount % 80 == 0) System.out.println();
		
		if (seq == null) {
			return null;
		}
		
		if (seq.length() > 32000) {
			seq = seq.substring(0, 31999);
		}
		
		String spid = null;
		
		try {
			PreparedStatement ps;
			
			// Nucleotide-looking sequences go to SP_BLAST_NT; both queries return at most the 10
			// rows with the lowest E_VALUE.
			if (isProtein(seq)) {
				ps = db.getConnection().prepareStatement(
						"SELECT SPID, E_VALUE, SCORE, HSP_INFO " +
					"FROM SP_BLAST" + 
					" WHERE BLASTSEQ = ? " +
					"ORDER BY E_VALUE " +
					"FETCH FIRST 10 ROWS ONLY");
			} else {
				ps = db.getConnection().prepareStatement(
						"SELECT SPID, E_VALUE, SCORE, HSP_INFO " +
					"FROM SP_BLAST_NT" + 
					" WHERE BLASTSEQ = ? " +
					"ORDER BY E_VALUE " +
					"FETCH FIRST 10 ROWS ONLY");
			}
			
			ps.setString(1, seq);
			ResultSet rs = ps.executeQuery();
			
			Vector v = new Vector();
			Vector testVector = new Vector();
			
			// the smaller e_value and larger score are better
			String selected = null;	// this will be the SWISSPROT ID returned
			// Starting from the worst possible e-value and score lets the first row always
			// qualify.
			double e_value = Double.MAX_VALUE;
			int score = Integer.MIN_VALUE;
			int maxLength = 0;
			
			// build hash tables for misc data items
			evalueBuffer = new Hashtable();
			scoreBuffer = new Hashtable();
			hspBuffer = new Hashtable();
			
			while (rs.next()) {
				// store everything so that if there are any problems with the table, we can
				// reconstruct it
				String output = rs.getString(1) + "\t" + rs.getString(2) + "\t" + rs.getString(3) + "\t" + rs.getString(4);
				
				// A row is kept only if its e-value is no worse and its score no lower than the
				// last kept row's. Since rows arrive by ascending e-value, after the first only
				// rows tying that e-value can pass. Example: (A, 1e-50, 200), (B, 1e-50, 210), (C,
				// 1e-40, 300) keeps A and B and drops C.
				if ((rs.getDouble(2) <= e_value) && (rs.getInt(3) >= score)) {
					String temp = rs.getString(1);
					
					// get the primary ac for the spid
					temp = getPrimaryAc(temp);
					// The buffers are keyed by primary accession, so two SPIDs sharing one primary
					// accession leave only the later row's values.
					v.add(temp);
					testVector.add(output);
					
					e_value = rs.getDouble(2);
					score = rs.getInt(3);
					
					evalueBuffer.put(temp, new Double(e_value));
					hspBuffer.put(temp, rs.getString(4));
					scoreBuffer.put(temp, new Integer(score));
				}
			}
			
			rs.close();
			ps.close();
			
			// Several kept hits go to spidChooser; a single one is returned directly, and none
			// leaves spid null.
			if (v.size() > 1) {			
				// more than one hit, so choose one
				spid = spidChooser(v);
			} else if (v.size() > 0){
				spid = (String) v.elementAt(0);
			}
		} catch (SQLException e) {
			// The log records the sequence and any accession chosen so far; the method then
			// returns null.
			System.err.println("*** Error with DB Connection in blastToSwissProt() ***");
			Date d = new Date();
			Logger log = new Logger(d.getTime() + ".log");
			log.log("Error in SwissProt blasting:  ( " + d.toString() + " )");
			log.log("Sequence = " + seq);
			log.log("");
			log.log("Current results:  " + spid);
			log.close();
			
			return null;
		}
		
		return spid;
	}
}
