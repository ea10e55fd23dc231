/*
 * Esempio: classe radice scritta come la scrive il generatore di sorgenti di Castor.
 */
package esempio.modello;

/**
 * Castor-style root object with scalar fields, a nested Autore, an enumerated StatoType, a Castor
 * Date and a Vector of note strings. The notes are reachable in three ways: by index, as a copied
 * array, or as the live Vector.
 */
public class Scheda implements java.io.Serializable {

    private java.lang.String _titolo;
    private esempio.modello.types.StatoType _stato;
    private esempio.modello.Autore _autore;
    private org.exolab.castor.types.Date _data;
    private java.util.Vector _noteList;

    public Scheda() {
        super();
        // The Vector is built in the constructor, so every add, get and count works on a new
        // object without a null check.
        _noteList = new java.util.Vector();
    }

    public void addNote(java.lang.String vNote) throws java.lang.IndexOutOfBoundsException {
        _noteList.addElement(vNote);
    }

    public esempio.modello.Autore getAutore() {
        return this._autore;
    }

    public org.exolab.castor.types.Date getData() {
        return this._data;
    }

    /**
     * An out-of-range index makes Vector.elementAt throw ArrayIndexOutOfBoundsException, which is
     * a subclass of the declared IndexOutOfBoundsException.
     */
    public java.lang.String getNote(int index) throws java.lang.IndexOutOfBoundsException {
        return (java.lang.String) _noteList.elementAt(index);
    }

    /**
     * Returns a fresh copy sized to the current count; two notes give an array of length 2.
     * Changing the array does not change the Scheda.
     */
    public java.lang.String[] getNote() {
        java.lang.String[] array = new java.lang.String[_noteList.size()];
        _noteList.copyInto(array);
        return array;
    }

    /**
     * Hands out the internal Vector itself, so changes made through it change this object.
     * SchedaDescriptor leaves the matching note-as-reference element out of the XML, so the notes
     * are written only once.
     */
    public java.util.Vector getNoteAsReference() {
        return this._noteList;
    }

    public int getNoteCount() {
        return _noteList.size();
    }

    public esempio.modello.types.StatoType getStato() {
        return this._stato;
    }

    public java.lang.String getTitolo() {
        return this._titolo;
    }

    public void setAutore(esempio.modello.Autore autore) {
        this._autore = autore;
    }

    public void setData(org.exolab.castor.types.Date data) {
        this._data = data;
    }

    /**
     * Clears first and then copies in order, so the result holds exactly the given notes. A null
     * array clears the list and then throws NullPointerException on noteArray.length.
     */
    public void setNote(java.lang.String[] noteArray) {
        _noteList.removeAllElements();
        for (int i = 0; i < noteArray.length; i++) {
            _noteList.addElement(noteArray[i]);
        }
    }

    public void setStato(esempio.modello.types.StatoType stato) {
        this._stato = stato;
    }

    public void setTitolo(java.lang.String titolo) {
        this._titolo = titolo;
    }
}
