/*
 * Queries NCBI's E-utilities web services over HTTP through static methods and returns their
 * responses as text. getSequence fetches a FASTA record and strips its header, pubmedQuery runs a
 * PubMed search and scans the XML lines for the total count and the returned IDs, and getAbstract
 * fetches plain-text abstracts for one or more PMIDs. The search and abstract methods pass their
 * input through encodeQuery before building the URL; main chains them, feeding the IDs found by a
 * search into an abstract request. Each method catches its I/O errors, prints them and returns
 * whatever it had collected.
 */
package krb.databases;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/*************************************************************************
 * NCBI.java
 * Connects to NCBI and fetches FASTA sequences
 *
 *************************************************************************/
public class NCBI
{
    private String id;
    private static final String baseURL = "http://eutils.ncbi.nlm.nih.gov/entrez/eutils/efetch.fcgi?db=sequences&rettype=fasta&id=";
    /**
     * retmax=3 asks for at most three IDs in the response, while the Count element still reports
     * the total number of matches.
     */
    private static final String pubmedBaseURL = "http://www.ncbi.nlm.nih.gov/entrez/eutils/esearch.fcgi?db=Pubmed&retmax=3&term=";
    
    /**
     * Default constructor
     */
    public NCBI()
    {
    }
    
    /**
     * getSequence():
     *	Fetches the sequence from the NCBI website
     *	@param id		the ID to query
     *	@return 		the FASTA sequence
     */
    public static String getSequence(String id)
    {
        String sequence = "";
        
        try
        {
            // The id is appended without encoding, unlike in the other two queries, so it is sent
            // exactly as passed.
            URL url = new URL(baseURL + id);
            URLConnection con = url.openConnection();
            HttpURLConnection http = (HttpURLConnection) con;
            
            BufferedReader br = new BufferedReader(new InputStreamReader(http.getInputStream()));
            String line;
            
            while ((line = br.readLine()) != null)
            {
                // Any line containing '>' is dropped, which removes the FASTA header; the
                // remaining lines are joined with no separator, so the result is one continuous
                // sequence string.
                if (line.indexOf('>') == -1)
                {
                    sequence = sequence + line;
                }
            }
            
            http.disconnect();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        // After a failed request the exception is only printed and whatever was read so far is
        // returned, which is the empty string if nothing arrived; callers get no error signal.
        return sequence;
    }
    
    /**
     * PubMedQuery
     *	Queries NCBI PubMed database
     *	@param term		the term to query (eg:  p53 AND Rb1)
     *	@return 		PubMedResult
     */
    public static PubMedResult pubmedQuery(String term)
    {
        String sequence = "";
        PubMedResult result = new PubMedResult();
        
        try
        {
            //encode query
            term = encodeQuery(term);
            
            URL url = new URL(pubmedBaseURL + term);
            URLConnection con = url.openConnection();
            HttpURLConnection http = (HttpURLConnection) con;
            
            BufferedReader br = new BufferedReader(new InputStreamReader(http.getInputStream()));
            String line;
            while ((line = br.readLine()) != null)
            {
                if (line.indexOf("<Count>") > -1)
                {
                    // The value runs from just after the first '>' up to the character before the
                    // first '/', skipping the '<' of the closing tag: for "<Count>42</Count>", '>'
                    // is at 6 and '/' at 10, so substring(7, 9) gives "42".
                    String num = line.substring(line.indexOf(">")+1, line.indexOf("/") - 1);
                    int count = Integer.parseInt(num); //get count
                    // PubMedResult keeps only the first count it is given, so a later Count line
                    // in the response cannot overwrite the first one.
                    result.setCount(count);
                } else if (line.indexOf("<Id>") > -1)
                {
                    // Same slicing as for Count: for "<Id>123</Id>", '>' is at 3 and '/' at 8, so
                    // substring(4, 7) gives "123"; PubMedResult ignores repeated IDs.
                    String id = line.substring(line.indexOf(">")+1, line.indexOf("/") - 1);
                    result.addID(id);
                }
                sequence = sequence + line + "\n";
            }
            
            http.disconnect();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        // The raw response, one newline after each line, is stored even after an error, in which
        // case it holds only the lines read before the failure.
        result.result = sequence;
        
        return result;
    }
    
    /**
     * getAbstract
     * Fetches an abstract
     */
    public static String getAbstract(String pmid)
    {
        if (pmid == null) return "No PMID(s) specified...";
        // Input shorter than five characters is rejected with the same message as null, so a PMID
        // list must be at least five characters long, counting separators.
        if (pmid.length() < 5) return "No PMID(s) specified...";
        String sequence = "";
        
        try
        {            
            URL url = new URL("http://eutils.ncbi.nlm.nih.gov/entrez/eutils/efetch.fcgi?rettype=abstract&retmode=text&db=Pubmed&id=" + encodeQuery(pmid));
            URLConnection con = url.openConnection();
            HttpURLConnection http = (HttpURLConnection) con;
            
            BufferedReader br = new BufferedReader(new InputStreamReader(http.getInputStream()));
            String line;
            while ((line = br.readLine()) != null)
            {
                sequence = sequence + line + "\n";
            }
            
            http.disconnect();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return sequence;
    }
    
    /**
     * encodeQuery -- remove spaces, etc.
     */
    private static String encodeQuery(String input)
    {
        // Spaces become '+' and other reserved characters become %XX escapes, then everything is
        // uppercased: "p53 AND Rb1" becomes "p53+AND+Rb1" and then "P53+AND+RB1".
        input = URLEncoder.encode(input, StandardCharsets.UTF_8);
        input = input.toUpperCase();
        return input;
    }
    
    //main method for debugging
    public static void main(String[] args)
    {
        
        
        // Reads a single line from standard input, runs it as a search, then prints the abstracts
        // for the IDs that search returned.
        System.out.println("Enter your query (eg:  p53 AND Rb):  ");
        try
        {
            BufferedReader is = new BufferedReader(new InputStreamReader(System.in));
            String inputLine;
            
            if ((inputLine = is.readLine()) != null)
            {
                System.out.println("Querying...");
                PubMedResult r = NCBI.pubmedQuery(inputLine);
                // getIDList output such as "123, 456, " is the PMID argument; getAbstract
                // encodes its spaces.
                System.out.println(NCBI.getAbstract(r.getIDList()));
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
