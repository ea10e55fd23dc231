package it.ps.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class URLUtilTest {

	@Test
	public void codificaPercentualeEAnd() {
		assertEquals("a=1%26b=50%25", URLUtil.replaceInvalidChars("a=1&b=50%"));
	}
}
