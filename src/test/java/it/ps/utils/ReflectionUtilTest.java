package it.ps.utils;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReflectionUtilTest {

	public static class Padre {
		public String getNome() { return "padre"; }
	}

	public static class Figlio extends Padre {
		public int getEta() { return 3; }
	}

	static List nomi(Method[] metodi) {
		List l = new ArrayList();
		for (int i = 0; i < metodi.length; i++)
			l.add(metodi[i].getName());
		return l;
	}

	@Test
	public void tuttiIMetodiSottoclassePrima() {
		assertEquals("[getEta, getNome]", nomi(ReflectionUtil.getAllMethods(new Figlio())).toString());
	}
}
