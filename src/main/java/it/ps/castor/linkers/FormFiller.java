package it.ps.castor.linkers;

import it.ps.castor.CastorExtensions;
import it.ps.castor.CastorManager;
import it.ps.data.CommonData;
import it.ps.data.MultidefEntity;
import it.ps.data.converters.StringArray2StringBaseArrayListConverter;
import it.ps.data.converters.Vector2StringBaseArrayListConverter;
import it.ps.utils.CollectionUtil;
import it.ps.utils.PSUtil;
import it.ps.utils.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.Vector;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Linker per Castor. Implementa il riempimento della form, presa in input,
 * a partire da un oggetto Castor.<br>
 * Usa &quot;reflection&quot; per leggere l'oggetto Castor e per scrivere la form:
 * il nome della property letta dal getter del bean Castor viene usato come
 * nome della property della form (salvo alias multidef).<br>
 * Le property Castor senza corrispondente nella form vengono ignorate.<br>
 * Per assegnare ad una form bean i valori provenienti da Castor
 * usa PropertyUtils di Jakarta-Commons.<br>
 * Nel passaggio di valori da Castor alla form, gestisce la ricerca degli alias.
 */
public class FormFiller extends Filler {

  Logger log = Logger.getLogger(getClass());

	/**
	 * Costruttore completo.
	 * @param sourceForm objetto di tipo form bean da popolare.
	 * @param defClass classe da analizzare.
	 * @param extensions Estensioni linker legate ai singoli campi.
	 * @throws Exception
	 */
	public FormFiller(CommonData sourceForm, Class defClass,
										CastorExtensions extensions)
	throws Exception {
		super(sourceForm, defClass, extensions);
	}



	/**
	 * Costruttore minimo.
	 */
	public FormFiller() { }



	private static Vector2StringBaseArrayListConverter vectorConv = new Vector2StringBaseArrayListConverter();
	private static StringArray2StringBaseArrayListConverter strarryConv = new StringArray2StringBaseArrayListConverter();
	/**
	 * Popola la form a partire da un oggetto Castor. La conversione è fatta campo per campo,
	 * in linea di principio senza trasformazioni (salvo il toString()).
	 * Fa eccezione il riferimento a multidef di cui fornisce l'alias.<br>
	 * La compatibilità di tipi e' verificata da PropertyUtils
	 * tra il valore Castor e il campo della form.<br>
	 * 
	 * @param object l'oggetto Castor di riferimento.
	 * @throws UnlinkedObjectException se il popolamento non va a buon fine.
	 */
	public void populateForm(Object object) throws UnlinkedObjectException {
		// A null root is rejected at once; nested nulls never reach here because null property
		// values are skipped before recursing.
		if (object == null)
			throw new UnlinkedObjectException("Impossibile popolare un oggetto Castor inesistente");

		// Any failure below, including reflection and PropertyUtils errors not caught per field,
		// ends the whole population with UnlinkedObjectException; fields already written stay
		// written.
		try {
			// prende l'array di metodi read di object, sulla base dei metodi getter
			Method[] metodi = ReflectionUtil.getReadMethods(object);
			Object castorValue = null;
			String nome = null;
			Class tipo = null;
			String duplo = null;
			for (int i=0; i< metodi.length; i++) {
				Method metodo = metodi[i];
				nome = ReflectionUtil.getPropertyName(metodo);
				tipo = ReflectionUtil.getPropertyType(metodo);
				castorValue = CastorManager.getInstance().getPropertyValue(object, metodo);
				// Null Castor values are skipped, so the matching form field keeps whatever it
				// already held.
				if (castorValue == null) continue;

				// The branch order matters: a property matching an earlier test never reaches the
				// later ones, and only the last branch goes through alias resolution.
				if ( CastorManager.getInstance().isCastorType(tipo) ) {
	        // Castor types are written under the raw property name as their toString(), with no
	        // alias lookup.
	        Object valore = castorValue.toString();
	        log.info("populateForm(Object): value of "+nome+": "+valore);
	        PropertyUtils.setProperty(sourceForm, nome, valore);
				}
				else if (CastorManager.getInstance().isCastorObject(tipo)) {
	        log.info("populateForm(Object): " +
	        		"populate with "+nome+": "+castorValue);
	        // l'oggetto Castor annidato viene elaborato ricorsivamente
	        populateForm(castorValue);
	      }
				else if (CastorManager.getInstance().isCastorArray(castorValue)) {
					// gli array con più di un elemento non vengono processati
					Object[] ct = (Object[]) castorValue;
					// Only a one-element array is unwrapped and recursed into; an empty array is
					// silently skipped and a larger one only logged.
					if (ct.length > 1) {
						log.info("populateForm(Object): castor array "+nome+" non processato: contiene "+ct.length+" elementi");
					}
					else
						if (ct.length == 1) populateForm(ct[0]);

				}
				else if ( !CollectionUtil.isArrayEmpty(castorValue) )
				{
					Object formValue = null;
          // Properties whose value is an empty array fall through every branch and leave the form
          // untouched.
          if (tipo.isPrimitive()) {
            // per i tipi primitivi di Java fa solo il toString()
            // salvo per le Stringhe
            if (tipo != String.class)
              formValue = castorValue + "";
            else formValue = castorValue;
          }
          else {
            // tipi complessi trattati individualmente da un convertitore
            formValue = convertToForm(tipo, castorValue);
          }

					// Type mismatches and missing form fields are handled per property, so one bad
					// field does not stop the remaining ones.
					try {
            // il nome del campo viene trasformato da nome castor a nome form
            duplo = resolvePropertyName(nome, object);
            // The value is written under the alias when one is found, so the form must expose a
            // property with that alias name.
            PropertyUtils.setProperty(sourceForm, duplo,  formValue );
            log.info("populateForm(Object): "+"property "+nome+" ("+tipo+") moved");
          }
          catch (IllegalArgumentException e) {
            // tipo del campo della form non compatibile col tipo Castor
            log.error( "populateForm(Object): Il campo della form "+duplo+
            		" " + "("+PropertyUtils.getPropertyType(sourceForm, duplo).getName()+")"+
            		" non è coerente col tipo Castor ("+tipo.getName()+")"
            );
          }
          catch (NoSuchMethodException e) {
            // campo assente nella form: viene ignorato
            if (!CastorManager.isCastorSpecific(nome)) {
              // Only logged for names that isCastorSpecific rejects; other missing fields are
              // ignored without a trace.
              log.warn(
                duplo+" ("+tipo+" "+nome+"="+formValue+") di "+
                PSUtil.findName(object)+" ignorata"+
                " per "+PSUtil.getErrorMessage(e)
              );
              e.printStackTrace();
            }
          }
				}
			}
		}
    catch (Throwable t) {
    	log.error("popolamento form non riuscito", t);
			throw new UnlinkedObjectException("form non popolata dall'oggetto castor "+PSUtil.findName(object));
    }
	}



	/**
	 * Gestisce l'alias. Cerca il campo nella struttura Multidef di object.
	 * @param targetName la property iniziale su cui fare la ricerca.
	 * @param object l'oggetto iniziale su cui fare la ricerca.
	 * @return l'alias del campo se appartiene a un MultidefEntity,
	 * altrimenti il nome iniziale.
	 */
	private String resolvePropertyName(String targetName, Object object) {
		// The returned alias replaces the Castor name as the form property name.
		MultidefEntity multidef = findMultidefEntity(targetName, object);
		if (multidef != null) {
	    log.info("resolvePropertyName(): alias "+multidef.getAlias()+" per "+targetName);
			return multidef.getAlias();
		}
		return targetName;
	}



  /**
   * Converte un oggetto eventualmente complesso nel valore per la form:
   * array di stringhe e Vector passano da un convertitore, il resto diventa stringa.
   * @param tipo il tipo della property Castor.
   * @param castorValue il valore Castor.
   * @return il valore per la form.
   */
  private Object convertToForm(Class tipo, Object castorValue) {
    Object formValue = null;

    // The type is compared exactly: subclasses of Vector or other array types fall through to the
    // string conversion.
    if ( tipo.equals(String[].class) )
      formValue = strarryConv.convert(null, castorValue);
    else if ( tipo.equals(Vector.class) )
      formValue = vectorConv.convert(null, ((Vector) castorValue).toArray());
    else
      formValue = castorValue + "";
    return formValue;
  }

}
