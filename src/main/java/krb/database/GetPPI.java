/*
 * Loads protein interaction pairs from database tables picked by an integer dataset selector, and
 * returns them as a Hashtable keyed "A|B", with the two IDs in ascending string order and the
 * source labels as the value. getSQL builds the query text for a selector. getData and
 * getPPISubset run that query, skip rows with a null or identical pair of IDs, and merge the
 * labels of repeated pairs through insertSorted. getPPIByUnigene and getGraphablePPI take
 * getData's pairs and re-key them by cluster IDs. getPPIByUnigene first assigns a fresh static
 * cache, which getUGID needs before it can run. The constructor stores one result for getPPIData
 * to return.
 */
package krb.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import krb.databases.SwissProt;
import krb.databases.Unigene;

public class GetPPI{
	
	/**
	 * Static cache from accession to cluster ID, holding "" where there is no single cluster,
	 * filled by getUGID. It stays null until getPPIByUnigene or getGraphablePPI assigns a new
	 * table, and each such call discards earlier entries.
	 */
	private static Hashtable spid2ugidBuffer;
	/**
	 * These values are the selectors getSQL branches on, mixing organisms, confidence levels and
	 * source databases; values run from 0 to 23 with no gaps.
	 */
	public static final int MOUSE=0;
	public static final int HUMAN=1;
	public static final int YEAST=2;
	public static final int HIGH=3;
	public static final int MEDIUM=4;
	public static final int LOW=5;
	public static final int CELEGANS=6;
	public static final int DROSOPHILA=7;
	public static final int NON_HUMAN=8;
	public static final int MIPS=9;
	public static final int VIDAL_CORE1=10;
	public static final int VIDAL_CORE2=11;
	public static final int VIDAL_NONCORE=12;
	public static final int VIDAL_INTEROLOG=13;
	public static final int VIDAL_SCAFFOLD=14;
	public static final int VIDAL_LITERATURE=15;
	public static final int ALL=16;
	public static final int SANGER = 17;
	public static final int DIPMINT = 18;
	public static final int LUMIER = 19;
	public static final int DIP = 20;
	public static final int MINT = 21;
	public static final int HPRD = 22;
	public static final int BIND = 23;
	
	/**
	 * Names appear in the same order as the selector values, so datasets[HUMAN] is "HUMAN" and
	 * datasets[BIND] is "BIND".
	 */
	private String[] datasets={"MOUSE","HUMAN","YEAST","HIGH","MEDIUM","LOW","CELEGANS",
						"DROSOPHILA","NON_HUMAN","MIPS","VIDAL_CORE1","VIDAL_CORE2",
						"VIDAL_NONCORE","VIDAL_INTEROLOG","VIDAL_SCAFFOLD","VIDAL_LITERATURE",
						"ALL","SANGER","DIPMINT","LUMIER","DIP","MINT","HPRD", "BIND"};
	
	/**
	 * Table built once by the constructor and handed out as-is by getPPIData.
	 */
	private Hashtable ppiList;
	
	/**
	 * Keeps getPPI(db, org) for getPPIData.
	 */
	public GetPPI(DBConnection db, int org){
		// A selector outside the listed constants makes getSQL return "", and if the driver
		// rejects that query, the caught SQLException leaves the stored table empty.
		ppiList = getPPI(db,org);
	}
	
	
	/**
	 * The fixed 0.5 cutoff only matters for selectors whose SQL joins homolog tables: each side's
	 * alignment must cover at least half its sequence length. Selectors that read interaction
	 * tables directly ignore it.
	 */
	public static Hashtable getPPI(DBConnection db, int org){
		return getData(db,org,0.5d);
	}
	/* This method returns the interactions keyed by Unigene cluster IDs
	 * instead of SwissProt IDs
	 */
	public static Hashtable getPPIByUnigene(DBConnection db, int org){
    	// Keys here are ordered SwissProt pairs such as "P1|Q9", and values are the ';'-joined
    	// source labels.
    	Hashtable ppi = getData(db,org,0.5d);
    	Hashtable retPPI = new Hashtable();
    	// A new cache per call means cluster answers from a previous run are looked up again. It
    	// must be assigned before the loop, because getUGID dereferences it.
    	spid2ugidBuffer = new Hashtable();
    	
    	System.out.println("Preprocessing "+ppi.size()+" PPI...");
    	
    	for(Iterator it = ppi.keySet().iterator();it.hasNext();){
    		String ppiID = (String)it.next();
    		String conf = (String)ppi.get(ppiID);
    		
    		// Splitting at the first '|' recovers the two accessions, so "P12345|Q67890" gives
    		// "P12345" and "Q67890".
    		String spid1 = ppiID.substring(0,ppiID.indexOf('|'));
    		String spid2 = ppiID.substring(ppiID.indexOf('|')+1);
    		
    		String ugid1 = getUGID(spid1,db);
    		String ugid2 = getUGID(spid2,db);
    		
    		// getUGID answers "" for a protein with no single cluster
    		if(ugid1.length()>0 && ugid2.length()>0){
    			// Reordering makes the cluster key independent of which protein came first. A pair
    			// whose proteins share one cluster is kept here as a key like "X|X", because no
    			// self check is repeated after the mapping.
    			if(ugid1.compareTo(ugid2)>0){
    				String temp = ugid1;
    				ugid1 = ugid2;
    				ugid2 = temp;
    			}
    			ppiID = ugid1+"|"+ugid2;	
    			// Distinct protein pairs can map to the same cluster pair. put then replaces the
    			// earlier labels instead of merging them, so the surviving value depends on
    			// Hashtable iteration order.
    			retPPI.put(ppiID, conf);
    		}    		
    	}
    	
    	System.out.println(retPPI.size()+" interactions remaining...");
    	return retPPI;
    }
	/* This method returns, per Unigene interaction, a tab-separated line with
	 * annotations, ontology terms and fixed p-values for graph display
	 */
	public static Hashtable getGraphablePPI(DBConnection db, int org){
    	Hashtable ppi = getData(db,org,0.5d);
    	Hashtable retPPI = new Hashtable();
    	// Resets the shared cache used by getUGID, just as getPPIByUnigene does.
    	spid2ugidBuffer = new Hashtable();
    	
		SwissProt sp = new SwissProt(db);
		Unigene ug = new Unigene(db);
		
    	System.out.println("Preprocessing "+ppi.size()+" PPI...");
    	
    	// Counts pairs only to print a progress line every 500 of them.
    	int count = 0;
    	for(Iterator it = ppi.keySet().iterator();it.hasNext();){
    		count++;
    		if(count%500==0) 
    			System.out.println("Done "+count+" ppi...");
    		String ppiID = (String)it.next();
    		String conf = (String)ppi.get(ppiID);
    		
    		String spid1 = ppiID.substring(0,ppiID.indexOf('|'));
    		String spid2 = ppiID.substring(ppiID.indexOf('|')+1);
    		
    		// Cluster IDs come from the SwissProt helper rather than getUGID. A null on either
    		// side drops the pair at the next check.
    		String ugid1 = sp.getUnigene(spid1);
    		String ugid2 = sp.getUnigene(spid2);
    		
    		if(ugid1!=null && ugid2!=null){
    			if(ugid1.compareTo(ugid2)>0){
    				String temp = ugid1;
    				ugid1 = ugid2;
    				ugid2 = temp;
    				// the SwissProt IDs follow their clusters, so each side keeps its own terms
    				temp = spid1;
    				spid1 = spid2;
    				spid2 = temp;
    			}
    			ppiID = ugid1+"|"+ugid2;	
    			//get gene annotations
    			String title1 = ug.getAnnotation(ugid1);
    			String title2 = ug.getAnnotation(ugid2);
    			//get ontology terms
				String ontoTerms1 = sp.getOntoTerms(spid1);    			
				// Ontology terms are fetched per SwissProt ID, which the swap above keeps aligned
				// with its cluster.
				String ontoCat1 = AddOntology.categorySelect(ontoTerms1);
				String ontoTerms2 = sp.getOntoTerms(spid2);
				String ontoCat2 = AddOntology.categorySelect(ontoTerms2);    			
				//build the output line with fixed p-values
    			String ppiLine = conf+"\t"+ugid1+"\t"+title1+"\t"+ontoCat1+"\t"+ontoTerms1+"\t"+
    							ugid2+"\t"+title2+"\t"+ontoCat2+"\t"+ontoTerms2+"\t"+
    							"0.01\t"+"0.01\t"+"0.01\t"+"0.01\t"+"0.01\t"+"0.01";

				// The value has 15 tab-separated fields: the labels, then cluster, title, category
				// and terms for each side, then six constant "0.01" columns. A later protein pair
				// that maps to the same cluster pair overwrites the line.
				retPPI.put(ppiID,ppiLine);
    		}    		
    	}
    	
    	System.out.println(retPPI.size()+" interactions remaining...");
    	return retPPI;
    }
	
	// Looks up the single Unigene cluster of a SwissProt accession (cached);
	// empty when there is none or more than one
	private static String getUGID(String spid, DBConnection db){
		
		// A hit also covers cached "" answers, so accessions with no cluster or several clusters
		// are not queried again. Failed queries are never cached.
		if(spid2ugidBuffer.containsKey(spid)){
			return (String)spid2ugidBuffer.get(spid);
		}
		
		// Stays "" when the query returns no rows, returns several clusters, or throws.
		String ugid = "";
		
		try{
			// Resolves the accession to its entry ID, then to that entry's primary accession(s)
			// marked 'X', then groups the matching cluster rows. This lets a secondary accession
			// find its cluster. The COUNT column is not read.
			PreparedStatement ps = db.getConnection().prepareStatement(
					"SELECT CLUSTER_ID, COUNT(*) FROM HS_SWISSPROT_166 WHERE PRIMARY_AC IN "+
					"(SELECT AC FROM SP_ACCESSION WHERE PRIMARY = 'X' AND ID IN "+
					"(SELECT ID FROM SP_ACCESSION WHERE AC = ?)) "+
					"GROUP BY CLUSTER_ID");
			ps.setString(1,spid);
			ResultSet rs = ps.executeQuery();
			
			// Without ORDER BY, which cluster group comes first is left to the database.
			// One row comes back per cluster, so count is the number of rows.
			if(rs.next()){
				String cluster_id = rs.getString(1);
				// Counting rows counts distinct clusters. With 2 rows, an error line reports 2 and
				// ugid stays "".
				int count = 1;
				while(rs.next()) count++;
				if(count == 1) ugid = cluster_id;
				else if(count > 1) System.err.println("Too many UGIDs for "+spid+" ("+count+")");
			}
			
			rs.close();
			ps.close();
			
			// Cached only after a query that completes, so "" for zero or many clusters is
			// remembered too.
			spid2ugidBuffer.put(spid,ugid);
			
		}catch(SQLException e){
			e.printStackTrace();
		}		
		
		return ugid;
	}
	
	
	/**
	 * Runs the selector's query once and normalises every row into an unordered-pair key, merging
	 * labels when a pair appears in several rows or sources.
	 */
	private static Hashtable getData(DBConnection db, int org, double cutoff){
		
		Hashtable ppiList = new Hashtable();		
		
		String sql = getSQL(org,cutoff);
		
		try{
			// A plain Statement is enough because the cutoff and table names are concatenated into
			// the text, and nothing is bound.
			Statement stmt = db.getConnection().createStatement();
			ResultSet rs1 = stmt.executeQuery(sql);
			while(rs1.next()){
				// Columns are read by position as p1, p2, conf, which every branch of getSQL
				// selects in that order.
				String spid1 = rs1.getString(1);
				String spid2 = rs1.getString(2);
				String conf = rs1.getString(3);
				// Null IDs can still arrive from UNION parts without null filters, so they are
				// skipped here.
				if(spid1 == null || spid2 == null
							|| spid1.equals(spid2)) continue;	//avoid self-interactions
				
				// Ordering makes "Q9|P1" and "P1|Q9" the same key "P1|Q9", so both directions of
				// an interaction merge.
				if(spid1.compareTo(spid2)>0){
					String temp = spid1;
					spid1 = spid2;
					spid2 = temp;
				}
				String ppiID = spid1+"|"+spid2;
				// For example, a stored "MINT" plus a new "DIP" becomes "DIP;MINT", and a second
				// "DIP" leaves it unchanged. conf must not be null: Hashtable.put throws
				// NullPointerException on a null value, and only SQLException is caught.
				if(ppiList.containsKey(ppiID)){
					conf = insertSorted((String)ppiList.remove(ppiID),conf); 
				}
				ppiList.put(ppiID,conf);					
			}
			rs1.close();
			stmt.close();			
		}catch(SQLException e1){
			e1.printStackTrace();
		}		
		
		// The size is the number of distinct unordered pairs, not the number of rows read.
		System.out.println("Loaded "+ppiList.size()+" protein interactions...");

		return ppiList;
	}
	
	/**
	 * Splits list on ';', adds value if it is not already a token, sorts case-sensitively and
	 * rejoins with ';'. For example, "HPRD;MINT" with "DIP" gives "DIP;HPRD;MINT". A null argument
	 * yields null, and empty tokens vanish in tokenising.
	 */
	private static String insertSorted(String list, String value){
		if(list==null || value==null) return null;
		
		Vector v = new Vector();
		
		for(StringTokenizer st = new StringTokenizer(list,";");st.hasMoreTokens();)
			v.add(st.nextToken());
		// Only the new value is checked, so a token already repeated in list stays repeated.
		if(!v.contains(value)) v.add(value);
		
		String[] aList = new String[v.size()];
		aList = (String[])v.toArray(aList);
		
		Arrays.sort(aList);
		
		// Rejoins without a trailing separator; one token gives just that token.
		list = "";		
		for(int i = 0; i < aList.length;i++){
			list += aList[i];
			if(i+1 < aList.length) list += ";";
		}
		
		return list;
		
	}
	
	/**
	 * Returns the stored table itself, so changes made by the caller show in later calls.
	 */
	public Hashtable getPPIData(){
		return ppiList;
	}
	
	
	
	/**
	 * True when any element of set equals one of the ';'-separated tokens of grps. For example,
	 * ["DIP"] with "DIP;MINT" gives true. A null or empty set, or a null grps, gives false.
	 * Matching uses equals, so set elements must be Strings.
	 */
	private boolean inDatasets(Vector set, String grps){
		if(set == null || set.size()<1 || grps == null) return false;
		
		Vector v = new Vector();
		
		for(StringTokenizer st = new StringTokenizer(grps,";");st.hasMoreTokens();){
			String token = st.nextToken();
			if(!v.contains(token)) v.add(token);
		}		
				
		for(Iterator it = set.iterator();it.hasNext();){
			if(v.contains(it.next())){
				return true;				
			}
		}
		
		return false;
		
	}
	
	/**
	 * Wraps the selector's query as a derived table and keeps rows where either protein is in
	 * spids. It then normalises and merges pairs exactly as getData does. spids must hold Strings,
	 * because each element is cast when bound.
	 */
	public static Hashtable getPPISubset(DBConnection db, int org, double cutoff, Vector spids){
		
		Hashtable ppiList = new Hashtable();		

		// An empty vector yields "()". If the database rejects "IN ()", the caught SQLException
		// leaves the map empty.
		String list = formatProteinList(spids);
		
		try{
			// The wrapper relies on the inner query naming its columns p1, p2 and conf. Each
			// branch of getSQL does this by alias, or for UNIONs through its first SELECT.
			String sql = "SELECT a.p1 as p1, a.p2 as p2, a.conf as conf FROM ("+getSQL(org,cutoff)+") as a WHERE p1 in "+list+" OR p2 IN "+list; 
			System.out.println("SQL = "+sql);
			PreparedStatement ps = db.getConnection().prepareStatement(sql);
			// the protein list appears twice: once for p1, once for p2
			int index = 1;
			// Placeholders are bound in spids order twice. With 3 IDs, indexes 1–3 fill the p1
			// list and 4–6 the p2 list.
			for(int pass = 0; pass < 2; pass++){
				for(Iterator it = spids.iterator();it.hasNext();)
					ps.setString(index++,(String)it.next());
			}
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				if(ppiList == null) ppiList = new Hashtable();
				String spid1 = rs.getString(1);
				String spid2 = rs.getString(2);
				String conf = rs.getString(3);
				if(spid1== null || spid2==null
						|| spid1.equals(spid2)) continue;	//avoid self-interactions
				
				if(spid1.compareTo(spid2)>0){
					String temp = spid1;
					spid1 = spid2;
					spid2 = temp;
				}
				String ppiID = spid1+"|"+spid2;
				if(ppiList.containsKey(ppiID)){
					conf = insertSorted((String)ppiList.remove(ppiID),conf);
				}
				ppiList.put(ppiID,conf);					
			}
			rs.close();
			ps.close();

		}catch(SQLException e1){
			e1.printStackTrace();
		}		
		
		// The printed count is distinct pairs touching at least one requested protein.
		System.out.println("Loaded "+ppiList.size()+" protein interactions...");
		
		return ppiList;
		
	}
	
	// Builds a parenthesised list of bind placeholders, one per protein
	private static String formatProteinList(Vector spids){
		// One "?" per element, comma-separated. For example, 3 entries give "(?,?,?)".
		String list = "(";
		for(Iterator it = spids.iterator();it.hasNext();){
			it.next();
			list += "?";
			if(it.hasNext()) list += ",";
		}
		list += ")";
		return list;
	}
	
	/**
	 * Picks the SQL for a selector. Homolog branches join an interaction table with two copies of
	 * a mapping table and require each side's alignment length divided by sequence length to reach
	 * cutoff. They also exclude spid values containing "Hs.". Direct branches (HUMAN, MOUSE,
	 * SANGER, DIPMINT, LUMIER, DIP, MINT, HPRD, BIND) ignore cutoff. Any other selector returns
	 * "".
	 */
	private static String getSQL(int org, double cutoff){
		
		// Suffix shared by every mapping table name (ce_to_hs_, dr_to_hs_, sc_to_hs_,
		// mips_to_hs_), so changing it switches all homolog sources together.
		String homologs_table = "RECIP2";
		
		String sql = "";
		
		// Two blocks, ceppi and vidal_ce_ppi, combined with UNION ALL. Casting both lengths to
		// double keeps the ratio fractional: a 150 alignment on a 300 sequence gives 0.5, which
		// passes the 0.5 cutoff.
		if(org==CELEGANS){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM ceppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "UNION ALL "+
				  "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "";
		}
		else if(org==VIDAL_CORE1){
			// Each of the six VIDAL_ branches repeats the vidal_ce_ppi join and keeps a single
			// conf label.
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "AND conf = 'CORE_1'";
		}
		else if(org==VIDAL_CORE2){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "AND conf = 'CORE_2'";
		}
		else if(org==VIDAL_NONCORE){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "AND conf = 'NON_CORE'";
		}
		else if(org==VIDAL_INTEROLOG){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "AND conf = 'INTEROLOG'";
		}
		else if(org==VIDAL_SCAFFOLD){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "AND conf = 'SCAFFOLD'";
		}
		else if(org==VIDAL_LITERATURE){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "AND a.p1 is not null "+
				  "AND a.p2 is not null "+
				  "AND conf = 'LITERATURE'";
		}
		else if(org==DROSOPHILA){
			// Drosophila rows are matched by gene_name instead of orf_name.
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM drppi a, dr_to_hs_"+homologs_table+" h1, dr_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.gene_name = a.p1 "+
				  "AND h2.gene_name = a.p2";
		}
		else if(org==HIGH){
			// HIGH, MEDIUM and LOW query the same yeast join on ypd_gene_name and keep one
			// confidence level each.
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM borkppi a, sc_to_hs_"+homologs_table+" h1, sc_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.ypd_gene_name = a.p1_ypd_gene_name "+
				  "AND h2.ypd_gene_name = a.p2_ypd_gene_name "+
				  "AND a.conf != 'MIPS' "+
				  "AND a.conf = 'high'";
		}
		else if(org==HUMAN){
			// DIP2 rows with any label, plus MINT and HPRD rows labelled by constant, plus LUMIER2
			// rows whose CONF is not 'None'.
			sql = "SELECT p1, p2, conf from DIP2 " +
					"UNION ALL " +
					"SELECT sprot_A as p1, sprot_B as p2, 'MINT' as conf " +
					"FROM MINT2 " +
					"WHERE sprot_A is not null " +
					"AND sprot_B is not null " +
					"UNION ALL " +
					"SELECT p1_spid as p1, p2_spid as p2, 'HPRD' as conf FROM HPRD " +
					"WHERE p1_spid is not null " +
					"AND p2_spid is not null " +
					"UNION ALL " +
					"SELECT BAIT_SPID as p1, PREY_SPID as p2, CONF as conf " +
					"FROM LUMIER2 " +
					"WHERE CONF != 'None'";
		}
		else if(org==LOW){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM borkppi a, sc_to_hs_"+homologs_table+" h1, sc_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.ypd_gene_name = a.p1_ypd_gene_name "+
				  "AND h2.ypd_gene_name = a.p2_ypd_gene_name "+
				  "AND a.conf != 'MIPS' "+
				  "AND a.conf = 'low'";
		}
		else if(org==MEDIUM){
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM borkppi a, sc_to_hs_"+homologs_table+" h1, sc_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.ypd_gene_name = a.p1_ypd_gene_name "+
				  "AND h2.ypd_gene_name = a.p2_ypd_gene_name "+
				  "AND a.conf != 'MIPS' "+
				  "AND a.conf = 'medium'";
		}
		else if(org==MOUSE){
			// Mouse pairs are read directly from two tables, with their own conf labels.
			sql = "SELECT p1 as p1, p2 as p2, conf as conf FROM AfCS2 " +
					"UNION ALL SELECT p1 as p1, p2 as p2, conf as conf from Riken2";
		}
		else if(org==NON_HUMAN){
			// Union of the yeast join without MIPS rows, both mouse tables, C. elegans,
			// Drosophila, MIPS (labelled by its ds column) and the vidal_ce_ppi join.
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM borkppi a, sc_to_hs_"+homologs_table+" h1, sc_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.ypd_gene_name = a.p1_ypd_gene_name "+
				  "AND h2.ypd_gene_name = a.p2_ypd_gene_name "+
				  "AND a.conf != 'MIPS' "+
				  "UNION ALL SELECT p1, p2, conf FROM AfCS2 " +
				  "UNION ALL SELECT p1, p2, conf from Riken2 " +
				  "UNION ALL SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM ceppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "UNION ALL SELECT h1.spid as p1, h2.spid as p2, conf FROM drppi a, dr_to_hs_"+homologs_table+" h1, dr_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.gene_name = a.p1 "+
				  "AND h2.gene_name = a.p2 "+
				  "UNION ALL SELECT h1.spid as p1, h2.spid as p2, ds as conf FROM mips2 a, mips_to_hs_"+homologs_table+" h1, mips_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2 "+
				  "UNION ALL SELECT h1.spid as p1, h2.spid as p2, conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2";
		}
		else if(org==YEAST){
			// Yeast pairs from borkppi other than 'MIPS', plus mips2 pairs labelled by ds.
			sql = "SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM borkppi a, sc_to_hs_"+homologs_table+" h1, sc_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.ypd_gene_name = a.p1_ypd_gene_name "+
				  "AND h2.ypd_gene_name = a.p2_ypd_gene_name "+
				  "AND a.conf != 'MIPS'  "+
				  "UNION ALL SELECT h1.spid as p1, h2.spid as p2, ds as conf FROM mips2 a, mips_to_hs_"+homologs_table+" h1, mips_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2";
		}	
		else if(org==MIPS){
			// Only the mips2 homolog join, labelled by ds.
			sql = "SELECT h1.spid as p1, h2.spid as p2, ds as conf FROM mips2 a, mips_to_hs_"+homologs_table+" h1, mips_to_hs_"+homologs_table+" h2 "+
				  "WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  "AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  "AND h1.spid not LIKE '%Hs.%' "+
				  "AND h2.spid not LIKE '%Hs.%' "+
				  "AND h1.orf_name = a.p1 "+
				  "AND h2.orf_name = a.p2";
		}
		else if(org==ALL){
			// DIP2 limited to three labels, plus MINT, HPRD, every homolog join, both mouse tables
			// and LUMIER2.
			sql = "SELECT p1 as p1, p2 as p2, conf as conf FROM dip2 WHERE "+
					"(conf = 'DIP' OR conf = 'Manual' or conf = 'BIND') " +
					"AND p1 is not null " +
					"AND p2 is not null " +
					"UNION ALL SELECT sprot_A as p1, sprot_B as p2, 'MINT' as conf FROM MINT2 " +
					"WHERE sprot_a is not null " +
					"AND sprot_b is not null " +
					"UNION ALL SELECT p1_spid as p1, p2_spid as p2, 'HPRD' as conf FROM HPRD " +
					"WHERE p1_spid is not null " +
					"AND p2_spid is not null " +
					"UNION ALL SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM borkppi a, sc_to_hs_"+homologs_table+" h1, sc_to_hs_"+homologs_table+" h2 "+
					"WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
					"AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
					"AND h1.spid not LIKE '%Hs.%' "+
					"AND h2.spid not LIKE '%Hs.%' "+
					"AND h1.ypd_gene_name = a.p1_ypd_gene_name "+
					"AND h2.ypd_gene_name = a.p2_ypd_gene_name "+
					"AND a.conf != 'MIPS' "+
					"UNION ALL " +
					"SELECT p1, p2, conf FROM AfCS2 " +
					"UNION ALL SELECT p1, p2, conf from Riken2 " +
					"UNION ALL SELECT h1.spid as p1, h2.spid as p2, conf as conf FROM ceppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
					"WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
					"AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
					"AND h1.spid not LIKE '%Hs.%' "+
					"AND h2.spid not LIKE '%Hs.%' "+
					"AND h1.orf_name = a.p1 "+
					"AND h2.orf_name = a.p2 "+
					"UNION ALL " +
					"SELECT h1.spid as p1, h2.spid as p2, conf " +
					"FROM drppi a, dr_to_hs_"+homologs_table+" h1, dr_to_hs_"+homologs_table+" h2 "+
					"WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
					"AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  	"AND h1.spid not LIKE '%Hs.%' "+
				  	"AND h2.spid not LIKE '%Hs.%' "+
				  	"AND h1.gene_name = a.p1 "+
				  	"AND h2.gene_name = a.p2 " +
				  	"UNION ALL SELECT h1.spid as p1, h2.spid as p2, ds as conf FROM mips2 a, mips_to_hs_"+homologs_table+" h1, mips_to_hs_"+homologs_table+" h2 "+
					"WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
					"AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
					"AND h1.spid not LIKE '%Hs.%' "+
					"AND h2.spid not LIKE '%Hs.%' "+
					"AND h1.orf_name = a.p1 "+
					"AND h2.orf_name = a.p2 "+
					"UNION ALL " +
					"SELECT h1.spid as p1, h2.spid as p2, conf FROM vidal_ce_ppi a, ce_to_hs_"+homologs_table+" h1, ce_to_hs_"+homologs_table+" h2 "+
				  	"WHERE double(h1.hsp_alignment_length_for) / double(h1.length_for) >= "+cutoff+" " +
				  	"AND double(h2.hsp_alignment_length_for) / double(h2.length_for) >= "+cutoff+" " +
				  	"AND h1.spid not LIKE '%Hs.%' "+
				  	"AND h2.spid not LIKE '%Hs.%' "+
				  	"AND h1.orf_name = a.p1 "+
				  	"AND h2.orf_name = a.p2 " +
				  	"UNION ALL " +
					"SELECT BAIT_SPID as p1, PREY_SPID as p2, CONF FROM LUMIER2 " +
					"WHERE CONF != 'None'";
		}
		else if(org==SANGER){
			// Both gene IDs of each sanger_complete row are mapped through ens_to_sp. A gene with
			// several sp_id values yields one row per combination, all labelled 'Sanger'.
			sql = "select a.sp_id as p1, b.sp_id as p2, 'Sanger' as conf from ens_to_sp a, ens_to_sp b, sanger_complete c " +
					"where a.ensg_id = c.ENSG1 " +
					"and b.ensg_id = c.ENSG2";
		}
		else if(org==DIPMINT){
			// The MINT part has no null filter; null IDs are dropped later in Java.
			sql = "SELECT P1 as p1, P2 as p2, CONF as conf FROM DIP2 " +
					"UNION ALL SELECT SPROT_A, SPROT_B, 'MINT' From MINT2";
		}
		else if(org==LUMIER){
			// LUMIER2 pairs keep their CONF label, except those labelled 'None'.
			sql = "SELECT BAIT_SPID as p1, PREY_SPID as p2, CONF as conf FROM LUMIER2 " +
					"WHERE CONF != 'None'";
		}
		else if(org==DIP){
			// Only DIP2 rows labelled 'DIP'.
			sql = "SELECT p1, p2, conf from DIP2 WHERE conf = 'DIP'";
		}
		else if(org==MINT){
			// MINT pairs with both IDs present, labelled 'MINT'.
			sql = "SELECT sprot_A as p1, sprot_B as p2, 'MINT' as conf " +
					"FROM MINT2 " +
					"WHERE sprot_A is not null " +
					"AND sprot_B is not null";
		}
		else if(org==HPRD){
			// HPRD pairs with both IDs present, labelled 'HPRD'.
			sql = "SELECT p1_spid as p1, p2_spid as p2, 'HPRD' as conf FROM HPRD " +
					"WHERE p1_spid is not null " +
					"AND p2_spid is not null";
		}
		else if(org==BIND){
			// Only DIP2 rows labelled 'BIND'.
			sql = "SELECT p1, p2, conf from DIP2 WHERE conf = 'BIND'";
		}	
		
		return sql;
	}
	
	
	/**
	 * Connects with DBConnection.OPHID and prints how many distinct NON_HUMAN pairs getData loads
	 * at cutoff 0.5.
	 */
	public static void main(String[] args){
		DBConnection db = new DBConnection();
		db.getConnection(DBConnection.OPHID);
		Vector v = new Vector();
		v.add("Q96GA6");v.add("Q76LA1");v.add("Q6YNX5");
		System.out.println(getData(db,NON_HUMAN,0.5d).size());
		
	}
	

}
