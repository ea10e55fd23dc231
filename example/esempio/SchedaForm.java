/*
 * Esempio: form bean con le proprieta' di esempio.modello.Scheda, come stringhe.
 */
package esempio;

import it.ps.PropertyAccessException;
import it.ps.data.CommonData;
import it.ps.utils.PSUtil;

import java.util.ArrayList;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Form bean holding the fields of Scheda as plain strings, with the nested author name flattened
 * into nome. The occursed$note list collects the repeated notes. The two generic accessors below
 * let callers reach any property by its path name without knowing the concrete getters.
 */
public class SchedaForm implements CommonData {

	private String titolo;
	private String stato;
	private String nome; // il nome dell'autore
	private String data; // yyyy-MM-dd
	/**
	 * Created eagerly, so getOccursed$note returns null only after a caller passes null to the
	 * setter.
	 */
	private ArrayList occursed$note = new ArrayList(); // di StringBase

	public String getTitolo() { return titolo; }
	public void setTitolo(String titolo) { this.titolo = titolo; }
	public String getStato() { return stato; }
	public void setStato(String stato) { this.stato = stato; }
	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
	public String getData() { return data; }
	public void setData(String data) { this.data = data; }
	public ArrayList getOccursed$note() { return occursed$note; }
	public void setOccursed$note(ArrayList note) { this.occursed$note = note; }

	/**
	 * PropertyUtils.setNestedProperty accepts dotted or indexed paths as well as simple names. Any
	 * failure is wrapped in PropertyAccessException with false, which marks a write ("error
	 * writing property=[...]" in PSExceptionTest).
	 */
	public void setMyPropertyValue(String propertyName, Object value) throws PropertyAccessException {
		try {
			PropertyUtils.setNestedProperty(this, propertyName, value);
		} catch (Exception e) {
			throw new PropertyAccessException(getClass(), propertyName, false, e);
		}
	}

	/**
	 * Reads go through PSUtil.getChildFromPath instead of beanutils. Failures are wrapped the same
	 * way, with true marking a read.
	 */
	public Object getMyPropertyValue(String propertyName) throws PropertyAccessException {
		try {
			return PSUtil.getChildFromPath(this, propertyName);
		} catch (Exception e) {
			throw new PropertyAccessException(getClass(), propertyName, true, e);
		}
	}

	/**
	 * LinkersTest compares this exact text after populateForm, so changing the format or the field
	 * order breaks those assertions. The note list prints through ArrayList.toString, for example
	 * [prima edizione, romanzo].
	 */
	public String toString() {
		return "titolo=" + titolo + " stato=" + stato + " nome=" + nome + " data=" + data + " note=" + occursed$note;
	}
}
