package krb.utilities;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes log lines to a file: the constructor opens the named file, each log(String) writes one
 * line, close() closes it.
 */
public class Logger {
	private PrintWriter out;
	
	public Logger(String fileName) {
		try {
			out = new PrintWriter(new FileWriter(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void log(String line) {
		if (out != null) {
			out.println(line);
		}
	}
	
	public void close() {
		if (out != null) {
			out.close();
		}
	}
}
