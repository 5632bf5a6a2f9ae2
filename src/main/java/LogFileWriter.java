/*
 * Writes text to a log file that is replaced each time it is opened; the listener callbacks do
 * nothing. Writes return 0, or -1 on any failure, including when no file was opened.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LogFileWriter implements Listener {
	private BufferedWriter    writer;
	private PrintWriter       printWriter;
	public  void select(RecordSet r) {}
	public  void setSelected(RecordSet r, boolean b) {}
	public  void notifyChange(RecordSet r, boolean b) {}
	LogFileWriter() {
		writer = null;	printWriter = null;
	}
	LogFileWriter(String logFile) {
		writer = null; printWriter = null;
		if (logFile == null) return;
		writer = openFile(logFile);
	}
	public BufferedWriter openFile(String logFile) {
		BufferedWriter  writer;
		File f;
		if ((f = new File(logFile)).exists()) f.delete();
		try {writer = new BufferedWriter(new FileWriter(logFile));}
		catch (IOException e) {return null;}
		return writer;
	}
	/**
	 * Returns -2 when no file is open, -1 if closing fails, otherwise 0.
	 */
	public int close() {
		try {printWriter.flush();} catch (Exception e) {}
		printWriter = null;
		if (writer == null) return -2;
		try {writer.close(); writer = null;} catch (IOException e) {return -1;}
		return 0;
	}
	public int write(String s) {
		try {writer.write(s);} catch (Exception e) {return -1;}
		return 0;
	}
	public int writeLine(String s) {
		// Flushes after each line so it reaches the file without close.
		try {writer.write(s); writer.newLine(); writer.flush();}
		catch (Exception e) {return -1;}
		return 0;
	}
}
