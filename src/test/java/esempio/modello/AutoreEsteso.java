/*
 * Test: estensione di Autore, creata da un PathSelector al posto della classe del campo.
 */
package esempio.modello;

/**
 * Adds nothing; the tests check only that this class gets instantiated.
 */
public class AutoreEsteso extends Autore {
}
