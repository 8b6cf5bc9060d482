package krb.databases;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import krb.database.BlastInfo;
import krb.database.DBConnection;

/**
 * UnigeneID
 *		Helper class that connects to the database and fetches the 
 *		appropriate UnigeneID
 */
public class Unigene
{
    /*************************************************************************
     * Variable definitions - default constructors
     * Format:  {name},{desc}
     *    - db     contains the connection to the database
     *    - ps1    contains the dynamic query to get the results
     *    - buffer stores the already fetched cluster IDs (in memory)
     *************************************************************************/
    DBConnection db;
    /**
     * These caches live as long as the instance and are never cleared. Only keys that were found
     * are stored, except titleBuffer, which also stores "".
     */
    private Hashtable buffer;
    private Hashtable ll_buffer;
    private Hashtable titleBuffer;
    
    /**
     * These are prepared once in connect() and reused by every lookup on this instance.
     */
    private PreparedStatement ps1;
    private PreparedStatement ps2;
    
    /**
     * Constructor using an existing database connection
     */
    public Unigene(DBConnection db)
    {
        // db must be assigned before connect(), which prepares statements on it.
        this.db = db;
        buffer = new Hashtable();
        ll_buffer = new Hashtable();
        titleBuffer = new Hashtable();
        //connect to db
        connect();
    }
    
    public Unigene()
    {
        buffer = new Hashtable();
        ll_buffer = new Hashtable();
        titleBuffer = new Hashtable();
        // This constructor opens its own connection instead of sharing the caller's.
        db = new DBConnection();
        db.getConnection(DBConnection.OPHID);
        //connect to db
        connect();
    }
    
    /**
     * getClusterID
     * Gets the UniGeneID based on the genbank ID
     * @param genbankID the genbankID
     */
    public String getClusterID(String genbankID)
    {
        String cluster_id = null;
        
        //check buffer first
        if (genbankID != null && buffer.containsKey(genbankID))
            return (String)buffer.get(genbankID);
        
        try
        {
            //set the ID
            ps1.setString(1,genbankID);
            //query the database
            ResultSet rs1 = ps1.executeQuery();
            //iterate through rs's
            if (rs1.next())
            {
                //get the cluster ID
                cluster_id = rs1.getString(1);
                //add entry to buffer if necessary
                buffer.put(genbankID, cluster_id);
            }
            
            //close the statements
            rs1.close();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        // Returns null when no row matches or a SQLException occurred.
        return cluster_id;
    }
    
    /**
     * getAnnotation
     * Get the annotation/title for the given cluster ID
     * @param ugid
     * @return the annotation for the cluster ID
     */
    public String getAnnotation(String ugid)
    {
        // Hashtable rejects null keys, so a null ugid throws NullPointerException here.
        if (this.titleBuffer.containsKey(ugid))
            return (String)this.titleBuffer.get(ugid);
        
        String annot = "";
        PreparedStatement ps;
        try
        {
            //query the database
            ps = db.getConnection().prepareStatement("SELECT GENE, TITLE FROM " +
                    "HS_GENE_LOCATION_166 HS1, HS_TITLE_166 HS2 WHERE HS1.CLUSTER_ID = HS2.CLUSTER_ID AND HS1.CLUSTER_ID = ? "+
                    "AND HS2.CLUSTER_ID = ?");
            ps.setString(1,ugid);
            ps.setString(2,ugid);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                String protein = rs.getString(1); //protein name
                String protein_name = rs.getString(2); //description
                //add protein data to output (but avoid null stuff)
                annot = protein;
                // Gives "GENE TITLE" when a gene exists, otherwise the title alone.
                if (annot != null)
                {
                    annot += " " + protein_name;
                }else
                {
                    annot = protein_name;
                }
            }
            //close records
            rs.close();
            ps.close();
            
            // A cluster with no row is cached as "", so it is not queried again.
            titleBuffer.put(ugid, annot);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return annot;
    }
    
    /**
     * blastSeqVsUnigene
     * Get the best BLAST result for a sequence vs. UniGene database
     * @param genbankID the sequence to fetch
     * @return BlastInfo object
     */
    public BlastInfo blastSeqVsUnigene(String genbankID)
    {
        BlastInfo bi = null;
        if (genbankID != null)
        {
            try
            {
                //get the sequence
                System.out.print("Querying NCBI with '" + genbankID + "'...");
                // On any fetch failure seq is "", which isProtein treats as nucleotide.
                String seq = NCBI.getSequence(genbankID);
                System.out.println("Done NCBI Query!");
                
                PreparedStatement ps;
                //query the database
                if (isProtein(seq))
                {
                    //protein results table
                    ps = this.db.getConnection().prepareStatement("SELECT " +
                            "HS.UGID, DESC, E_VALUE, HSP_INFO " +
                            "FROM HS_UNIGENE HS WHERE HS.BLASTSEQ = ? " +
                            "ORDER BY E_VALUE " +
                            "FETCH FIRST 1 ROW ONLY"
                            );
                } else
                {
                    //nucleotide results table
                    ps = this.db.getConnection().prepareStatement("SELECT " +
                            "HS.UGID, DESC, E_VALUE, HSP_INFO " +
                            "FROM HS_UNIGENE_NT HS WHERE HS.BLASTSEQ = ? " +
                            "ORDER BY E_VALUE " +
                            "FETCH FIRST 1 ROW ONLY"
                            );
                }
                try
                {
                    ps.setString(1,seq);
                    ResultSet rs1 = ps.executeQuery();
                    
                    //iterate through rs's
                    if (rs1.next())
                    {
                        String hs_ugid = rs1.getString(1);
                        String hs_desc = rs1.getString(2);
                        String e_value = rs1.getString(3);
                        String hsp_info = rs1.getString(4);
                        
                        //create BlastInfo object
                        bi = new BlastInfo(hs_ugid,hs_desc,e_value,hsp_info,null);
                    }
                    rs1.close();
                } catch (SQLException e)
                {
                    e.printStackTrace();
                }
                ps.close();
                
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
        
        return bi;
    }
    
    public String getLocusLinkID(String clusterID)
    {
        String locuslink_id = null;
        
        //check buffer first
        if (clusterID != null)
        {
            if (ll_buffer.containsKey(clusterID))
                return (String)ll_buffer.get(clusterID);
        }
        
        try
        {
            //set the ID
            ps2.setString(1,clusterID);
            //query the database
            ResultSet rs1 = ps2.executeQuery();
            //iterate through rs's
            if (rs1.next())
            {
                //get the LocusLink ID
                locuslink_id = rs1.getString(1);
                //add entry to buffer if necessary
                ll_buffer.put(clusterID, locuslink_id);
            }
            
            //close the statements
            rs1.close();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return locuslink_id;
    }
    /**
     * connect
     * Prepares the queries on the database connection
     */
    private void connect()
    {
        try
        {
            //prepare the statement
            ps1 = db.getConnection().prepareStatement("SELECT CLUSTER_ID " +
                    "FROM HS_SEQ_INFO_166 " +
                    "WHERE ACC = ?")
                    ;
            
            ps2 = db.getConnection().prepareStatement("SELECT LOCUSLINK_ID " +
                    "FROM HS_LOCUS_166 " +
                    "WHERE CLUSTER_ID = ?")
                    ;
        } catch (SQLException e)
        {
            //print error
            System.err.println(" *** ERROR:  Failed to connect to database ***");
            
            // A failure to prepare either statement ends the whole JVM, not only this object.
            System.exit(-1);
        }
    }
    
    /**
     * disconnect
     * Closes the prepared statements
     */
    private void  disconnect()
    {
        try
        {
            ps1.close();
            ps2.close();
        } catch (SQLException e)
        {
            //print error to buffer
            System.err.println("*** WARNING:  ERROR CLOSING DB CONNECTION *** ");
            e.printStackTrace();
        }
        
    }
    
    /**
     * finalize() - Destructor-like method
     */
    protected void finalize()
    {
        // Runs at garbage collection, whose timing is not fixed.
        disconnect();
        try
        {
            super.finalize();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * isProtein() - determines if a sequence is a protein or not
     */
    private boolean isProtein(String sequence)
    {
        // Sequences of 20 characters or fewer, including the empty string, are never classed as
        // protein.
        if (sequence.length() > 20)
        {
            
            //check for nucleotide codes, ambiguous ones and lowercase included
            Pattern p = Pattern.compile("[ACGTURYSWKMBDHVN]+", Pattern.CASE_INSENSITIVE);
            
            Matcher m = p.matcher(sequence);
            
            return !m.matches();
        } else return false;
    }
    
    
    //debug entry point
    public static void main(String[] args)
    {
        
        // Construction alone prepares the statements, or exits if that fails.
        new Unigene();
    }
}
