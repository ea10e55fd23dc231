package it.ps.ramdb;

/**
 * Lazily created singleton; getInstance is not synchronized, so concurrent first calls may build
 * more than one instance.
 */
public class VirtualDAOFactory {
	private static VirtualDAOFactory instance = null;

	private VirtualDAO server = new RamDB();

	private VirtualDAOFactory() {
	}

	public static VirtualDAOFactory getInstance() {
		if (instance == null)
			instance = new VirtualDAOFactory();
		return instance;
	}

	public VirtualDAO getLocalDbService() {
		// Un solo archivio in memoria, condiviso da tutti i chiamanti.
		return server;
	}

}
