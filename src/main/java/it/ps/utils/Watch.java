/*
 * Measures wall-clock time between memStart and memStop and writes it, or any text line, to a file
 * that is reopened in append mode on each write. Both timestamps start at zero, so the difference
 * is only meaningful after memStart then memStop. createFile empties the file, and I/O failures go
 * to standard error instead of being thrown.
 */
package it.ps.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

public final class Watch
{
	private static String LF = System.getProperty("line.separator");
	/**
	 * Relative to the working directory when the no-arg constructor is used.
	 */
	String filename = "watch.txt";
	long startTime = 0L;
	long stopTime = 0L;

	private static DecimalFormat df2 = new DecimalFormat("00");
	private static DecimalFormat df3 = new DecimalFormat("000");

	public Watch(String filename)
	{
		this.filename = filename;
	}

	public Watch()
	{
	}

	public void memStart()
	{
		startTime = new Date().getTime();
	}

	public void memStop()
	{
		stopTime = new Date().getTime();
	}

	public long getDiffMillis()
	{
		return (stopTime - startTime);
	}

	public long getDiffMinutes()
	{
		return getDiffMillis() / (60 * 1000L);
	}

	public long getDiffSeconds()
	{
		return getDiffMillis() / 1000L;
	}

	public long getDiffHours()
	{
		return getDiffMinutes() / 60L;
	}

	public String getDiffString()
	{
		// Example: 3723456 ms gives 01:02'03"456; hours are not wrapped, so they can exceed two
		// digits.
		return df2.format(getDiffHours()) + ":" + 
			df2.format(getDiffMinutes() % 60L) + "'" + 
			df2.format(getDiffSeconds() % 60L) + "\"" + 
			df3.format(getDiffMillis()%1000L);
	}

	public void append()
	{
		append("");
	}

	public void append(String header)
	{
		// The file is opened in append mode on every call, and closed even when write fails.
		try (FileWriter fw = new FileWriter(filename, true))
		{
			fw.write(header + getDiffString() + LF);
		}
		catch (IOException e)
		{
			System.err.println("Watch append non riuscito: " + e.getMessage());
		}
	}

	public void insert(String line)
	{
		try (FileWriter fw = new FileWriter(filename, true))
		{
			fw.write(line + LF);
		}
		catch (IOException e)
		{
			System.err.println("Watch insert non riuscito: " + e.getMessage());
		}
	}

	public void insertTimestamp()
	{
		insert(new Date().toString());
	}

	public void createFile()
	{
		FileWriter fw;
		try
		{
			// Opening without append truncates any existing file to empty.
			fw = new FileWriter(filename, false);
			fw.close();
		}
		catch (IOException e)
		{
			System.err.println("Watch creazione file " + filename + " non riuscito: " + e.getMessage());
		}
	}

}
