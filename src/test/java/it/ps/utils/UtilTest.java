/*
 * Covers small utilities: URL escaping of '&' and '%', capitalizing and decapitalizing, resolving
 * a class-path resource to a file path, and the Watch timer that writes lines to a file and
 * formats elapsed time.
 */
package it.ps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.ps.Cattura;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class UtilTest {

	@Test
	public void codificaPercentualeEAnd() {
		// '&' becomes %26 and '%' becomes %25, while '=' stays as it is.
		assertEquals("a=1%26b=50%25", URLUtil.replaceInvalidChars("a=1&b=50%"));
	}

	@Test
	public void maiuscolaIniziale() throws Exception {
		assertEquals("Ca dere", StringUtil.capitalize("ca dere"));
		assertEquals("nome", StringUtil.decapitalize("Nome"));
		assertNull(StringUtil.decapitalize(null));
		String lf = System.getProperty("line.separator");
		// main prints five lines, the fourth empty and the last "null", as captured by
		// Cattura.out.
		assertEquals("C" + lf + "Ca" + lf + "Ca dere" + lf + lf + "null" + lf, Cattura.out(() -> StringUtil.main(null)));
	}

	@Test
	public void percorsoAssolutoDiUnaRisorsa() throws Exception {
		// A resource found on the class path resolves to an existing file; a missing one throws
		// IOException.
		assertTrue(new File(ResourceUtil.getAbsoluteContextPath("it/ps/Translator.class", "UTF-8")).isFile());
		try {
			ResourceUtil.getAbsoluteContextPath("manca.txt", "UTF-8");
			fail();
		} catch (IOException e) {
		}
	}

	@Test
	public void cronometroSuFile() throws Exception {
		File file = File.createTempFile("watch", ".txt");
		file.deleteOnExit();
		Watch watch = new Watch(file.getPath());
		watch.insert("vecchia");
		watch.createFile();
		// createFile starts the file over, so "vecchia", written before it, is not among the lines
		// read back.
		watch.insert("inizio");
		watch.memStart();
		watch.memStop();
		watch.append("tempo ");
		watch.insertTimestamp();
		List righe = Files.readAllLines(file.toPath());
		assertEquals(3, righe.size());
		assertEquals("inizio", righe.get(0));
		// The second line is the appended text followed by the elapsed time in the mm:ss'SS"mmm
		// form.
		assertTrue((String) righe.get(1), ((String) righe.get(1)).matches("tempo 00:00'0\\d\"\\d{3}"));
		watch.startTime = 0;
		// 3723456 ms is 1 h, 2 min, 3 s and 456 ms, giving "01:02'03\"456"; the totals in seconds
		// (3723), minutes (62) and hours (1) are each truncated.
		watch.stopTime = 3723456;
		assertEquals("01:02'03\"456", watch.getDiffString());
		assertEquals(3723, watch.getDiffSeconds());
		assertEquals(62, watch.getDiffMinutes());
		assertEquals(1, watch.getDiffHours());
	}
}
