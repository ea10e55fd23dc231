/*
 * Checks that ServiceFactory.makeService builds a new Service instance from a class name on each
 * call. A class that cannot be found, or one that is not a Service, is reported as a PSException
 * whose root cause is the underlying exception.
 */
package it.ps.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.ps.PSException;

import org.junit.Test;

public class ServiceFactoryTest {

	/**
	 * Returns its argument, so a call shows that the built instance works.
	 */
	public static class Eco implements Service {
		public Object call(Object params) {
			return params;
		}
	}

	@Test
	public void servizioPerNomeDiClasse() throws Exception {
		Service eco = ServiceFactory.makeService(Eco.class.getName());
		assertEquals("ciao", eco.call("ciao"));
		assertNotSame(eco, ServiceFactory.makeService(Eco.class.getName()));
		try {
			ServiceFactory.makeService("it.ps.Manca");
			fail();
		} catch (PSException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Servizio it.ps.Manca non trovato"));
			assertTrue(e.getRootCause() instanceof ClassNotFoundException);
		}
		try {
			// ArrayList exists but is not a Service, so the root cause is a ClassCastException.
			ServiceFactory.makeService("java.util.ArrayList");
			fail();
		} catch (PSException e) {
			assertTrue(e.getRootCause() instanceof ClassCastException);
		}
	}
}
