/*
 * Process-wide holder for the DataMap currently in use, created lazily by the first getInstance
 * call.
 */
package it.ps.castor.linkers;

/**
 * <p>Title: DataMapFactory</p>
 * <p>Description: Singleton per le istanze di DataMap</p>
 */

public class DataMapFactory {

    private static DataMapFactory instance= null;
    private DataMap current= null;

    private DataMapFactory() { }

    public static DataMapFactory getInstance() {
        if (instance == null) { instance= new DataMapFactory(); }
        return instance;
    }

    /**
     * Null until setCurrent has been called.
     */
    public static DataMap getCurrentMap() {
        return getInstance().getCurrent();
    }

    private DataMap getCurrent() {
        return current;
    }

    public void setCurrent(DataMap current) {
        this.current=current;
    }

}
