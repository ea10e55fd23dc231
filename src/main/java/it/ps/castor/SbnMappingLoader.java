package it.ps.castor;

import java.lang.reflect.Array;

import org.exolab.castor.mapping.loader.MappingLoader;
import org.exolab.castor.xml.JavaNaming;

/**
 * estensione di castor per consentire la funzione di estrazione array
 */
public class SbnMappingLoader extends MappingLoader {

    private static final String GET = "get";
    private static final String SET = "set";
    private static final String ADD = "add";

    public SbnMappingLoader() {
        // Classes are resolved through the system class loader.
        super(ClassLoader.getSystemClassLoader(), null);
    }

    /**
     * verifica se esiste un getter che restituisce un array del tipo indicato
     */
    boolean returnsArray(Class claz, String fieldName, Class type) {
        boolean isGet;
        try {
            Class array= null;
            if (type.isArray()) {
                array= type;
            } else {
                array= Array.newInstance(type, 0).getClass();
            }
            String prefix = JavaNaming.toJavaClassName(fieldName);

            String method = GET + prefix;
            isGet = true;
            if (findAccessor(claz, method, array, isGet) != null) {
                return true;
            }
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }


    /**
     * verifica se esiste almeno un accessor get/set/add per il campo
     */

    boolean canFindAccessors(Class claz, String fieldName, Class type) {
        boolean isGet;
        try {
            // if getfieldName still exists simple return true
            String prefix = JavaNaming.toJavaClassName(fieldName);

            String method = GET + prefix;
            isGet = true;
            if (findAccessor(claz, method, type, isGet) != null) {
                return true;
            }
            // isGet stays false for the add lookup as well.
            isGet = false;
            method = SET + prefix;
            if (findAccessor(claz, method, type, isGet) != null) {
                return true;
            }

            // If type is like Vector try to get add<fieldName>
            method = ADD + prefix;
            if (findAccessor(claz, method, type, isGet) != null) {
                return true;
            }
        } catch (Exception ex) {
            // do nothing
        }
        return false;
    }

}
