package it.ps.services;

/**
 * Servizio invocabile con un parametro generico.
 */
public interface Service {
	/**
	 * The meaning of params and of the result is left to each implementation.
	 */
	Object call(Object params) throws Exception;
}
