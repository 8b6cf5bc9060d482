/*
 * STAND-IN for NCBI's E-utilities, which can't be reached here: a small HTTP server that the
 * unchanged NCBI class reaches as its proxy (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=50080),
 * so requests arrive with the whole http://...ncbi... URL as their target. It reads its records
 * from sequences.fasta (FASTA records) and pubmed.txt (one record a line: PMID, title, abstract,
 * tab-separated) in a folder, stubs/ncbi by default, and serves efetch of FASTA sequences, esearch
 * on PubMed and efetch of abstracts as text.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class EUtilsStandIn
{
	public static final int PORT = 50080;
	
	// FASTA records by ID: the header line, then the sequence lines
	private final Map<String, String> fasta = new HashMap<>();
	// PubMed records by PMID: {title, abstract}
	private final Map<String, String[]> pubmed = new LinkedHashMap<>();
	
	public static HttpServer start(int port, File dir) throws IOException
	{
		EUtilsStandIn eutils = new EUtilsStandIn();
		String id = null;
		for (String line : Files.readAllLines(new File(dir, "sequences.fasta").toPath()))
		{
			if (line.startsWith(">"))
			{
				id = line.substring(1).trim().split("\\s+")[0];
				eutils.fasta.put(id, "");
			}
			if (id != null && !line.isBlank())
				eutils.fasta.put(id, eutils.fasta.get(id) + line + "\n");
		}
		for (String line : Files.readAllLines(new File(dir, "pubmed.txt").toPath()))
		{
			String[] fields = line.split("\t");
			if (fields.length == 3)
				eutils.pubmed.put(fields[0].trim(), new String[] {fields[1], fields[2]});
		}
		
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", eutils::handle);
		server.start();
		return server;
	}
	
	private void handle(HttpExchange exchange) throws IOException
	{
		URI uri = exchange.getRequestURI();
		Map<String, String> params = new HashMap<>();
		if (uri.getRawQuery() != null)
		{
			for (String pair : uri.getRawQuery().split("&"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		
		String body = null;
		if (uri.getPath().endsWith("/esearch.fcgi"))
			body = search(params.getOrDefault("term", ""), Integer.parseInt(params.getOrDefault("retmax", "20")));
		else if (uri.getPath().endsWith("/efetch.fcgi") && "fasta".equals(params.get("rettype")))
			body = fasta.get(params.get("id"));
		else if (uri.getPath().endsWith("/efetch.fcgi") && "abstract".equals(params.get("rettype")))
			body = abstracts(params.getOrDefault("id", ""));
		
		byte[] bytes = (body == null ? "Not found\n" : body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
	
	/**
	 * The records whose title or abstract hold the term's words, case-insensitive: words joined by
	 * AND (or by a space) must all appear, groups joined by OR are alternatives.
	 */
	private String search(String term, int retmax)
	{
		List<String> ids = new ArrayList<>();
		for (Map.Entry<String, String[]> record : pubmed.entrySet())
		{
			String text = (record.getValue()[0] + " " + record.getValue()[1]).toLowerCase();
			for (String group : term.toLowerCase().split("\\s+or\\s+"))
			{
				boolean all = !group.isBlank();
				for (String word : group.trim().split("\\s+(and\\s+)?"))
					all = all && text.contains(word);
				if (all)
				{
					ids.add(record.getKey());
					break;
				}
			}
		}
		
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<eSearchResult>\n<Count>" + ids.size() + "</Count>\n"
				+ "<RetMax>" + Math.min(retmax, ids.size()) + "</RetMax>\n<IdList>\n";
		for (int i = 0; i < ids.size() && i < retmax; i++)
			xml += "<Id>" + ids.get(i) + "</Id>\n";
		return xml + "</IdList>\n</eSearchResult>\n";
	}
	
	private String abstracts(String idList)
	{
		String text = "";
		int n = 0;
		for (String id : idList.split(","))
		{
			String[] record = pubmed.get(id.trim());
			if (record != null)
				text += ++n + ". " + record[0] + "\n\n" + record[1] + "\n\nPMID: " + id.trim() + "\n\n";
		}
		return text;
	}
	
	public static void main(String[] args) throws IOException
	{
		start(PORT, new File(args.length > 0 ? args[0] : "stubs/ncbi"));
		System.out.println("E-utilities stand-in: proxy on localhost:" + PORT);
	}
}
