package it.ps.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import it.ps.data.StringBase;

import java.util.ArrayList;

import org.apache.commons.beanutils.ConversionException;
import org.junit.Test;

public class StringBaseArrayList2StringConverterTest {

	@Test
	public void listaDiUnElementoDiventaStringa() {
		StringBaseArrayList2StringConverter conv = new StringBaseArrayList2StringConverter();
		ArrayList lista = new ArrayList();
		assertNull(conv.convert(String.class, lista));
		lista.add(new StringBase("solo"));
		assertEquals("solo", conv.convert(String.class, lista));
		assertEquals("gia'", conv.convert(String.class, "gia'"));
		lista.add(new StringBase("due"));
		try {
			conv.convert(String.class, lista);
			fail();
		} catch (ConversionException e) {
		}
	}
}
