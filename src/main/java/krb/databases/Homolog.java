/*
 * Holds one record of alignment-search results as plain mutable fields: identifiers, description
 * and organism text, score and e-value, search settings such as matrix, gap costs and word size,
 * and per-alignment start and end positions, sequences and counts. Each field has a getter and a
 * setter that read or store it directly, with no checks or conversions, so whatever a caller sets
 * is exactly what is returned. Callers fill an instance field by field through the setters;
 * nothing enforces an order or requires that any field be set. toString reports only three of the
 * fields, so every other value must be read through its getter.
 */
package krb.databases;

public class Homolog
{
    public String getBlastseq()
    {
        return blastseq;
    }
    public String getDesc()
    {
        return desc;
    }
    public double getE_value()
    {
        return e_value;
    }
    public int getExtendedgapcost()
    {
        return extendedgapcost;
    }
    public String getFiltersequence()
    {
        return filtersequence;
    }
    public String getGapalign()
    {
        return gapalign;
    }
    public int getGapcost()
    {
        return gapcost;
    }
    public String getGnl()
    {
        return gnl;
    }
    public int getHsp_alignment_length()
    {
        return hsp_alignment_length;
    }
    public int getHsp_gaps()
    {
        return hsp_gaps;
    }
    public int getHsp_h_end()
    {
        return hsp_h_end;
    }
    public String getHsp_h_seq()
    {
        return hsp_h_seq;
    }
    public int getHsp_h_start()
    {
        return hsp_h_start;
    }
    public int getHsp_identity()
    {
        return hsp_identity;
    }
    public String getHsp_info()
    {
        return hsp_info;
    }
    public String getHsp_midline()
    {
        return hsp_midline;
    }
    public int getHsp_positive()
    {
        return hsp_positive;
    }
    public int getHsp_q_end()
    {
        return hsp_q_end;
    }
    public String getHsp_q_seq()
    {
        return hsp_q_seq;
    }
    public int getHsp_q_start()
    {
        return hsp_q_start;
    }
    public int getLength()
    {
        return length;
    }
    public String getMatrix()
    {
        return matrix;
    }
    public int getNumberofalignments()
    {
        return numberofalignments;
    }
    public String getOrg()
    {
        return org;
    }
    public double getScore()
    {
        return score;
    }
    public String getSp()
    {
        return sp;
    }
    public String getSpid()
    {
        return spid;
    }
    /**
     * Uses the is- prefix because the field is boolean; it returns false until setSuccess(true) is
     * called, because the field starts out false.
     */
    public boolean isSuccess()
    {
        return success;
    }
    public int getThresholdex()
    {
        return thresholdex;
    }
    public int getWordsize()
    {
        return wordsize;
    }
    public void setBlastseq(String blastseq)
    {
        this.blastseq = blastseq;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    /**
     * No range check is made, so any double, including zero, a negative value, NaN or infinity, is
     * stored as passed.
     */
    public void setE_value(double e_value)
    {
        this.e_value = e_value;
    }
    public void setExtendedgapcost(int extendedgapcost)
    {
        this.extendedgapcost = extendedgapcost;
    }
    public void setFiltersequence(String filtersequence)
    {
        this.filtersequence = filtersequence;
    }
    public void setGapalign(String gapalign)
    {
        this.gapalign = gapalign;
    }
    public void setGapcost(int gapcost)
    {
        this.gapcost = gapcost;
    }
    public void setGnl(String gnl)
    {
        this.gnl = gnl;
    }
    public void setHsp_alignment_length(int hsp_alignment_length)
    {
        this.hsp_alignment_length = hsp_alignment_length;
    }
    public void setHsp_gaps(int hsp_gaps)
    {
        this.hsp_gaps = hsp_gaps;
    }
    /**
     * Start and end values are stored independently; nothing checks that a start is at most its
     * end or that either fits the length of the stored sequence strings.
     */
    public void setHsp_h_end(int hsp_h_end)
    {
        this.hsp_h_end = hsp_h_end;
    }
    public void setHsp_h_seq(String hsp_h_seq)
    {
        this.hsp_h_seq = hsp_h_seq;
    }
    public void setHsp_h_start(int hsp_h_start)
    {
        this.hsp_h_start = hsp_h_start;
    }
    public void setHsp_identity(int hsp_identity)
    {
        this.hsp_identity = hsp_identity;
    }
    public void setHsp_info(String hsp_info)
    {
        this.hsp_info = hsp_info;
    }
    public void setHsp_midline(String hsp_midline)
    {
        this.hsp_midline = hsp_midline;
    }
    public void setHsp_positive(int hsp_positive)
    {
        this.hsp_positive = hsp_positive;
    }
    public void setHsp_q_end(int hsp_q_end)
    {
        this.hsp_q_end = hsp_q_end;
    }
    public void setHsp_q_seq(String hsp_q_seq)
    {
        this.hsp_q_seq = hsp_q_seq;
    }
    public void setHsp_q_start(int hsp_q_start)
    {
        this.hsp_q_start = hsp_q_start;
    }
    public void setLength(int length)
    {
        this.length = length;
    }
    public void setMatrix(String matrix)
    {
        this.matrix = matrix;
    }
    public void setNumberofalignments(int numberofalignments)
    {
        this.numberofalignments = numberofalignments;
    }
    public void setOrg(String org)
    {
        this.org = org;
    }
    public void setScore(double score)
    {
        this.score = score;
    }
    public void setSp(String sp)
    {
        this.sp = sp;
    }
    public void setSpid(String spid)
    {
        this.spid = spid;
    }
    public void setSuccess(boolean success)
    {
        this.success = success;
    }
    public void setThresholdex(int thresholdex)
    {
        this.thresholdex = thresholdex;
    }
    public void setWordsize(int wordsize)
    {
        this.wordsize = wordsize;
    }
    /**
     * toString method: creates a String representation of the object
     * @return the String representation
     */
    public String toString()
    {
        // The empty initial value is overwritten on the next statement, so it never reaches the
        // caller.
        String retVal = "";
        // Only spid, desc and org appear, separated by tabs and ending in a newline; an unset
        // String field prints as the text null, so a fresh object gives "Homolog:  null", tab,
        // "null", tab, "null", newline.
        retVal  = "Homolog:  " + spid + "\t" + desc + "\t" +
                org + "\n";
        return retVal;
    }
    /**
     * Until set, String fields hold null and numeric fields hold 0 or 0.0, so a getter on an unset
     * field returns those defaults rather than failing.
     */
    private String	gnl;
    private String	sp;
    private String	spid;
    private String	desc;
    private String	org;
    /**
     * score and e_value are the only double fields; the counts, costs and positions below are
     * ints, so fractional values are kept only in these two.
     */
    private double	score;
    private double	e_value;
    private String	gapalign;
    private String	matrix;
    private String	filtersequence;
    private int		numberofalignments;
    private int		gapcost;
    private int		extendedgapcost;
    private int		wordsize;
    private int		thresholdex;
    private int		length;
    private String	hsp_info;
    private int		hsp_q_start;
    private int		hsp_q_end;
    private String	hsp_q_seq;
    private int		hsp_h_start;
    private int		hsp_h_end;
    private String	hsp_h_seq;
    private String	hsp_midline;
    private String	blastseq;
    private int		hsp_identity;
    private int		hsp_gaps;
    private int		hsp_positive;
    private int		hsp_alignment_length;
    /**
     * Explicitly false, which is also the Java default; it changes only through setSuccess.
     */
    private boolean	success = false;
}
