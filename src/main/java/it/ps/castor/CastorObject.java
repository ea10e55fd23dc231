package it.ps.castor;

import it.ps.Filter;
import it.ps.utils.PSUtil;
import it.ps.utils.ReflectionUtil;
import it.ps.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Le caratteristiche base di una classe castor ( o vettore di oggetti castor completi di
 * descrizione)
 */
public class CastorObject {
    /**
     * Accepts only no-argument methods whose names start with "get", so getClass also passes.
     */
    Filter filtroGet = new Filter() {
        public boolean accept(Object metodo, Object unused) {
            Method met = (Method) metodo;
            if (met.getParameterTypes().length > 0) {
                return false;
            }
            String name = met.getName();
            return name.startsWith("get") ? true : false;
        }
    };
    
    private Class objClass = null;
    private CastorProperty[] childProperties = null;
    private String packageSuffix;
    
    /**
     * Instaurazione senza riferimento alla classe castor
     */
    public CastorObject() {
    }
    
    /**
     * Instaurazione con il riferimento all'oggetto di classe castor
     *
     * @param clz
     */
    public CastorObject(Class clz) {
        objClass = clz;
    }
    
    /**
     * La lista di metodi interessanti per ricavare i parametri del type in questione.
     *
     * @return metodi che servono per ricavare le property interessanti dell'oggetto
     * @throws Throwable
     */
    public CastorProperty[] getCastorProperties() throws Throwable {
        if (objClass.isPrimitive()) {
            return null;
        }
        
        if (childProperties != null) {
            return childProperties;
        }
        
        // dal type si ricava il package
        String packge = CastorManager.getCastorPackageName(objClass);
        
        // i metodi che cominciano per get
        Method getter[] = getComponentMethods();
        
        if ((getter == null) || (getter.length == 0)) {
            childProperties = new CastorProperty[0];
            return childProperties;
        }
        
        CastorProperty[] properties = new CastorProperty[getter.length];
        for (int i = 0; i < getter.length; i++) {
            // Example: "getTitolo" becomes "titolo" once decapitalized.
            String name = getter[i].getName().substring(3); // dopo il 'get'
            name = StringUtil.decapitalize(name);
            // The package passed here is derived from the class, not taken from packageSuffix.
            properties[i] = new CastorProperty(packge, this, getter[i].getReturnType(), name);
        }

        // riferimenti ai child
        childProperties = properties;
        
        return properties;
    }
    
    /**
     * Restitsuce la lista di metodi getXXX del componente xxx
     *
     * @return
     * @throws SecurityException
     * @throws Throwable
     */
    public Method[] getComponentMethods() throws SecurityException, Throwable {
        // For an array the getters come from the element class.
        Class baseClass = objClass; // in presenza di oggetti come Studio[]
        if (objClass.isArray()) {
            baseClass = objClass.getComponentType();
        }
        Method[] getter = ReflectionUtil.getAllMethods(baseClass, filtroGet);
        return getter;
    }
    /**
     * La lista di metodi interessanti per ricavare i parametri del type in questione.
     *
     * @return metodi che servono per ricavare le property interessanti dell'oggetto
     * @throws Throwable
     */
    public CastorProperty[] getCastorProperties(Filter filtro) throws Throwable {
        if (objClass.isPrimitive()) {
            return null;
        }
        
        // dal type si ricava il package
        String packge = CastorManager.getCastorPackageName(objClass);
        
        // i metodi che cominciano per get
        Method getter[] = getComponentMethods();
        
        if ((getter == null) || (getter.length == 0)) {
            return new CastorProperty[0];
        }
        
        Vector properties = new Vector(getter.length);
        for (int i = 0; i < getter.length; i++) {
            String name = getter[i].getName().substring(3); // dopo il 'get'
            name = StringUtil.decapitalize(name);
            CastorProperty cp = new CastorProperty(packge, this, getter[i].getReturnType(), name);
            if (filtro.accept(cp, null)) {
                properties.addElement(cp);
            }
        }
        CastorProperty[] nproperties = new CastorProperty[properties.size()];
        return (CastorProperty[]) properties.toArray(nproperties);
    }
    
    /**
     * Classe castor di riferimento per questa istanza
     *
     * @return
     */
    public Class getObjClass() {
        return objClass;
    }
    
    public void setObjClass(Class objClass) {
        this.objClass = objClass;
        childProperties = null; // le property in cache erano della classe precedente
    }
    
    /**
     * Se il type ha piu' di una property o subtype
     *
     * @return
     */
    public boolean isMultipleProperties() {
        // Failures are rethrown unchecked with the class name added.
        try {
            if (objClass.isPrimitive()) {
                return false;
            }
            
            // A primitive class would be null here, but it is excluded just above.
            if (getCastorProperties().length > 1) {
                return true;
            }
            return false;
        }
        catch (Throwable e) {
            throw new RuntimeException("Impossibile recuperare l'elenco delle proprieta da " + PSUtil.findName(getObjClass()) + ": " +
                PSUtil.getErrorMessage(e));
        }
    }
    
    /**
     * Se la classe di riferimento e' un array
     *
     * @return
     */
    public boolean isArray() {
        return getObjClass().isArray();
    }
    
    /**
     * Se è un tipo semplice del framework
     *
     * @return
     */
    public boolean isSimpleType() {
        return isCastorType();
    }
    
    /**
     * Se questo oggetto rappresenta un tipo di base semplice, come quelli messi a disposizione
     * dalla tecnologia Java.
     *
     * @return
     */
    public boolean isJavaType() {
        if (isPrimitive() || isString()) {
            return true;
        }
        return false;
    }
    
    /**
     * Se questo oggetto rappresenta un tipo di base semplice, come quelli messi a disposizione dal
     * framework
     *
     * @return
     */
    public boolean isCastorType() {
        return isCastorType(getObjClass());
    }
    
    /**
     * Se questo oggetto rappresenta un tipo di base semplice, come quelli messi a disposizione dal
     * framework
     *
     * @return
     */
    boolean isCastorType(Class clz) {
        // Depends on packageSuffix; while it is unset the prefix becomes "null.types." and nothing
        // matches.
        return (clz.getName().startsWith(packageSuffix + ".types.")) ? true : false;
    }
    
    /**
     * Se questo oggetto rappresenta un tipo di base semplice, come quelli messi a disposizione
     * dall'exolab
     */
    boolean isExolabType(Class clz) {
        return (clz.getName().startsWith("org.exolab.castor.types.")) ? true : false;
    }
    
    /**
     * Se questo oggetto rappresenta un tipo di base semplice, come quelli messi a disposizione
     * dall'exolab
     */
    public boolean isExolabType() {
        return isExolabType(getObjClass());
    }
    
    /**
     * Also depends on packageSuffix being set first.
     */
    public boolean isCastorObject() {
        return (getObjClass()
        .getName()
        .startsWith(packageSuffix + ".")) ? true : false;
    }
    
    /**
     * Verifica se in effetti la classe della property proveene da castor ed è compatibile con il
     * suo costrutto referenziale.
     *
     * @return
     */
    public boolean isCastorChoice() {
        return isCastorChoice(getObjClass());
    }
    
    /**
     * Verifica se in effetti la classe della property proveene da castor ed è compatibile con il
     * suo costrutto referenziale.
     *
     * @return
     */
    boolean isCastorChoice(Class clz) {
        String name = clz.getName();
        return (name.endsWith("Choice")) ? true : false;
    }
    
    /**
     * Se la property mantiene un vettore di oggetti castor
     *
     * @return
     */
    public boolean isCastorArray() {
        // Matches one-dimensional arrays of framework classes only.
        return (getObjClass()
        .getName()
        .startsWith("[L" + packageSuffix + ".")) ? true : false;
    }
    
    /**
     * Verifica la complessità del sottoarchivio e quindi la necessità di essere esplorato in modo
     * più sofisticato
     *
     * @return
     */
    public boolean isTooComplex() {
        // An array whose elements expose more than one property.
        if (isCastorArray() && isMultipleProperties()) {
            return true;
        }
        return false;
    }
    
    /**
     * Se è una stringa
     *
     * @return
     */
    public boolean isString() {
        return isString(getObjClass());
    }
    
    /**
     * Se è una stringa
     *
     * @return
     */
    boolean isString(Class clz) {
        if (clz == String.class) {
            return true;
        }
        return false;
    }
    
    /**
     * Se e' primitiva
     *
     * @return
     */
    public boolean isPrimitive() {
        return getObjClass().isPrimitive();
    }
    
    /**
     * @return ritorna packageSuffix.
     */
    public String getPackageSuffix() {
        return packageSuffix;
    }
    /**
     * @param packageSuffix packageSuffix da impostare.
     */
    public void setPackageSuffix(String packageSuffix) {
        this.packageSuffix = packageSuffix;
    }
}
