package it.ps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class PSUtilTest {

	@Test
	public void iso2014TieneIDecimiDiSecondo() {
		assertTrue(PSUtil.getNowISO2014().matches("\\d{14}\\.\\d"));
		Date d = new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTime();
		d.setTime(d.getTime() + 45);
		assertEquals("20240102030405.0", PSUtil.maskDate_ISO2014.format(d).substring(0, 16));
	}
}
