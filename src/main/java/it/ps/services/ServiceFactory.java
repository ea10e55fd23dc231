/*
 * Creates a Service from a class name through ReflectionUtil. Any failure, including a class that
 * is not a Service, becomes a PSException naming the service.
 */
package it.ps.services;

import it.ps.PSException;
import it.ps.utils.ReflectionUtil;

public final class ServiceFactory {

	private ServiceFactory() {
	}

	public static synchronized Service makeService(String serviceName) throws PSException {
		try {
			return (Service) ReflectionUtil.instanceObject(serviceName);
		} catch(Exception t) {
			throw new PSException("Servizio " + serviceName + " non trovato", t);
		}
	}

}
