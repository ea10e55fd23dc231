/*
 * Esempio: oggetto figlio scritto come lo scrive il generatore di sorgenti di Castor.
 */
package esempio.modello;

/**
 * Child object of Scheda; AutoreEsteso extends it in the path selector tests.
 */
public class Autore implements java.io.Serializable {

    private java.lang.String _nome;

    public Autore() {
        super();
    }

    public java.lang.String getNome() {
        return this._nome;
    }

    public void setNome(java.lang.String nome) {
        this._nome = nome;
    }
}
