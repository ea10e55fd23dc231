/*
 * Esempio: tipo enumerato scritto come lo scrive il generatore di sorgenti di Castor.
 */
package esempio.modello.types;

import java.util.Hashtable;

/**
 * Enumerated type in the Castor style. The private constructor limits instances to the public
 * constants, and valueOf maps their text back to those same instances, so callers can compare them
 * by identity.
 */
public class StatoType implements java.io.Serializable {

    public static final int BOZZA_TYPE = 0;
    public static final StatoType BOZZA = new StatoType(BOZZA_TYPE, "bozza");
    public static final int PUBBLICATA_TYPE = 1;
    public static final StatoType PUBBLICATA = new StatoType(PUBBLICATA_TYPE, "pubblicata");

    /**
     * Static initializers run in textual order, so this must stay below BOZZA and PUBBLICATA. If
     * it moved above them, init would put null values, and Hashtable.put throws
     * NullPointerException on null.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private java.lang.String stringValue = null;

    private StatoType(int type, java.lang.String value) {
        this.type = type;
        this.stringValue = value;
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("bozza", BOZZA);
        members.put("pubblicata", PUBBLICATA);
        return members;
    }

    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * The lookup is exact and case-sensitive: "bozza" returns BOZZA, while "Bozza" fails. Null or
     * unknown text throws IllegalArgumentException, for example "'null' is not a valid StatoType".
     */
    public static StatoType valueOf(java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) obj = _memberTable.get(string);
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid StatoType");
        }
        return (StatoType) obj;
    }
}
