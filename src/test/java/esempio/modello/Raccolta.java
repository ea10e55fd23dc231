/*
 * Test: classe in stile Castor con un array di oggetti Castor.
 */
package esempio.modello;

/**
 * The tests use it to check how FormFiller treats arrays: one element is copied, two are skipped.
 */
public class Raccolta {

    private Scheda[] _scheda;

    public Scheda[] getScheda() {
        return this._scheda;
    }

    public void setScheda(Scheda[] scheda) {
        this._scheda = scheda;
    }
}
