/*
 * Esempio: descrittore XML di Scheda, che Castor cerca accanto alla classe (come quelli che il
 * generatore di sorgenti scrive). I campi vengono dall'introspezione di Castor, che pero' salta
 * il tipo enumerato (il suo costruttore e' privato): questo viene scritto col suo testo.
 */
package esempio.modello;

import esempio.modello.types.StatoType;

import org.exolab.castor.xml.Introspector;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class SchedaDescriptor extends XMLClassDescriptorImpl {

    public SchedaDescriptor() throws MarshalException {
        super(Scheda.class, "scheda");
        // Starts from Castor's own introspection, so only the note list and the enum need handling
        // by hand.
        XMLFieldDescriptor[] campi = new Introspector().generateClassDescriptor(Scheda.class).getElementDescriptors();
        for (int i = 0; i < campi.length; i++) {
            // la lista delle note e' gia' scritta da getNote()
            if (!"note-as-reference".equals(campi[i].getXMLName()))
                addFieldDescriptor(campi[i]);
        }
        // Declared as String so the enum is written through its text, e.g.
        // <stato>pubblicata</stato>. It is added after the introspected fields, so it is written
        // last.
        XMLFieldDescriptorImpl stato = new XMLFieldDescriptorImpl(String.class, "_stato", "stato", NodeType.Element);
        stato.setHandler(new XMLFieldHandler() {
            public Object getValue(Object scheda) {
                StatoType valore = ((Scheda) scheda).getStato();
                // A null stato stays null instead of failing in toString.
                return (valore == null) ? null : valore.toString();
            }
        });
        addFieldDescriptor(stato);
    }
}
