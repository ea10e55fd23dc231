/*
 * Models one named property of a parent CastorObject as a CastorObject of its own, whose class is
 * the property's type. That type is either given by the caller or taken from the return type of
 * the parent's get/is accessor. newValue turns an input into a value for that type, using the
 * classification tests inherited from CastorObject: choice and object types get a fresh no-arg
 * instance, Castor simple types go through their static valueOf(String), strings pass through, and
 * Castor arrays are filled element by element. getCodes and toString print that classification,
 * and three static Filters select properties by it.
 */
package it.ps.castor;

import it.ps.Filter;
import it.ps.utils.PSUtil;
import it.ps.utils.ReflectionUtil;
import it.ps.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Dato un CastorObject, rappresenta una singola proprieta
 */
public class CastorProperty extends CastorObject {

    /**
     * Object whose class owns the accessor; the property type is looked up on
     * parent.getObjClass().
     */
    private CastorObject parent;
    private String propertyName;
// casi di proprietà: ecco la classificazione
// CastorManager .isArray .isCastorArray .isCastorChoice .isCastorObject .isCastorType .isString

    /// costruttore con sfruttamento del castor
    public CastorProperty(String packageSuffix, CastorObject parent, String propertyName) throws NoSuchMethodException {
        super.setPackageSuffix(packageSuffix);
        this.propertyName= propertyName;
        this.parent= parent;
        // getType reads both propertyName and parent, so this call must stay after both
        // assignments; a missing accessor makes NoSuchMethodException leave the constructor.
        super.setObjClass(getType());
    }
    /// costruttore con sfruttamento del castor
    public CastorProperty(String packageSuffix, Class parent, String propertyName) throws NoSuchMethodException {
        super.setPackageSuffix(packageSuffix);
        this.propertyName= propertyName;
        // The raw class is wrapped in a new CastorObject so getType can ask it for its class like
        // any other parent.
        this.parent= new CastorObject(parent);
        super.setObjClass(getType());
    }
    /// costruttore diretto
    public CastorProperty(String packageSuffix, CastorObject parent, Class propertyType, String propertyName) {
        super.setPackageSuffix(packageSuffix);
        this.propertyName= propertyName;
        this.parent= parent;
        super.setObjClass(propertyType);
    }

    public CastorObject getParent() { return parent; }
    public void setParent(CastorObject parent) { this.parent=parent; }

    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String propertyName) { this.propertyName=propertyName; }


    /**
     * Looks first for get<Name> on the parent class, and only if that is absent for is<Name>; the
     * first accessor found gives the property type through its return type.
     */
    private Class getType() throws NoSuchMethodException {
        String methodName= new StringBuffer("get").append(StringUtil.capitalize(propertyName)).toString();
        Method get= ReflectionUtil.findMethod(parent.getObjClass(), methodName);
        if (get == null) {
            methodName= new StringBuffer("is").append(StringUtil.capitalize(propertyName)).toString();
            get= ReflectionUtil.findMethod(parent.getObjClass(), methodName);
        }

        // Neither accessor exists, so the type cannot be known.
        if (get == null) {
            throw new NoSuchMethodException(new StringBuffer("Nessun metodo get/is trovato relativo alla proprieta ").append(propertyName).append(". Tipo di ritorno non identificabile").toString());
        }
        return get.getReturnType();
    }


    /**
     * Same as getObjClass: the inherited class field holds the property type.
     */
    public Class getPropertyType() { return getObjClass(); }

    /**
     * converte il valore invocando il metodo statico valueOf(String) del tipo, come per i CastorType.
     */

    private Object callValueOf(Object value) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return callValueOf(getObjClass(), value);
    }

    private Object callValueOf(Class clz, Object value) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // getDeclaredMethod sees only methods declared by clz itself, not inherited ones; the
        // value is passed as the single String argument, and for a static method reflection
        // ignores the target object given to invoke.
        Method valueOf= clz.getDeclaredMethod("valueOf", new Class[] { String.class });
        return valueOf.invoke(getObjClass(), new Object[] { value } );
    }

    /**
     * crea il valore della proprieta in base al suo tipo castor
     */
    public Object newValue(Object newValue) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Order matters: choice types are instantiated before the null test, so they get a fresh
        // empty instance even when newValue is null; every later branch returns null for a null
        // input.
        if (isCastorChoice()) {
            return getObjClass().newInstance();
        } else if (newValue == null) {
            return null;
        } else if ( isString() ) { return newValue; // i.e. isStringType
        } else if ( isCastorType() ) { return callValueOf(newValue);
        } else if ( isCastorArray() ) {
            // A value that is already a Castor array is kept; anything else is cast to String[]
            // and each entry converted through newSingleElementValue.
            if ( CastorManager.getInstance().isCastorArray(newValue) ) { return newValue; }
            else { return makeCastorArray((String[])newValue); }

        } else if ( isCastorObject() ) {
            // Castor object types ignore the input and get a new empty instance, but only for
            // non-null input.
            return getObjClass().newInstance();
        } else { return newValue; }
    }
    /**
     * Element-level version of newValue based on the array's component type: choices are
     * instantiated, strings pass through, Castor simple types go through valueOf, and any other
     * component type yields null.
     */
    private Object newSingleElementValue(Object newValue) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
        if (isCastorChoice(getObjClass().getComponentType())) {
            return getObjClass().getComponentType().newInstance();
        } else if (newValue == null) {
            return null;
        } else if ( isString(getObjClass().getComponentType()) ) { return newValue;
        } else if ( isCastorType(getObjClass().getComponentType()) ) { return callValueOf(getObjClass().getComponentType(), newValue);
        } else { return null; }
    }

    public Object makeCastorArray(String[] lista) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] arry;
        // An empty input gives null rather than a zero-length array; otherwise the result is an
        // array of the component type with one converted element per entry, so two strings for a
        // Castor simple-typed component become two valueOf results.
        if (lista.length > 0) {
            arry= ReflectionUtil.makeArray(getObjClass().getComponentType(), lista.length);
            for (int i=0; i < lista.length; i++) {
                arry[i] = newSingleElementValue(lista[i]);
            }
        } else { arry=null; }
        return arry;
    }
    /**
     * Same as the String[] form, for inputs of any element type; elements are handed to
     * newSingleElementValue as they are.
     */
    public Object makeCastorArray(Object[] lista) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] arry;
        if (lista.length > 0) {
            arry= ReflectionUtil.makeArray(getObjClass().getComponentType(), lista.length);
            for (int i=0; i < lista.length; i++) {
                arry[i] = newSingleElementValue(lista[i]);
            }
        } else { arry=null; }
        return arry;
    }

    /**
     * CASTOR interni
     */
    public boolean isCastorInternal() {
        // Names ending in Count are treated as Castor's own bookkeeping properties, and every
        // filter below rejects them.
        return propertyName.endsWith("Count");
    }



    /**
     * Gives the parent's name, the property name and type, then one word for each classification
     * test that holds.
     */
    public String toString() {
        return new StringBuffer("[")
        .append(PSUtil.findName(parent.getObjClass()))
        .append("].")
        .append(propertyName)
        .append(" type=")
        .append(getObjClass().getName())
        .append(" ")
        .append(isArray() ? "isArray " : "")
        .append(isCastorArray() ? "isCastorArray " : "")
        .append(isCastorChoice() ? "isCastorChoice " : "")
        .append(isCastorObject() ? "isCastorObject " : "")
        .append( isCastorType() ? "isCastorType isSimpleType " : "")
        .append(isString() ? "isString " : "")
        .append(isPrimitive() ? "isPrimitive " : "")
        .append(isMultipleProperties() ? "multipleProperties " : "")
        .append(isTooComplex() ? "tooComplex " : "")
        .append(isCastorInternal() ? "isCastorSpecific " : "")
        .toString();
    }


    /**
     * Eleven-character code with one slot per test in a fixed order, a letter when the test holds
     * and a dot when it does not; a property for which only isString holds reads .....s.....
     */
    public String getCodes() {
        return new StringBuffer()
                .append(isArray() ? "a" : ".")
                .append(isCastorArray() ? "A" : ".")
                .append(isCastorChoice() ? "c": ".")
                .append(isCastorObject() ? "O" : ".")
                .append(isCastorType() ? "T" : ".")
                .append(isString() ? "s" : ".")
                .append(isPrimitive() ? "p": ".")
                .append(isJavaType() ? "j" : ".")
                .append(isMultipleProperties() ? "m": ".")
                .append(isTooComplex() ? "X" : ".")
                .append(isCastorInternal() ? "!" : ".")
                .toString();
    }

    /**
     * Accepts non-internal properties for which isSimpleType holds; none of the three filters
     * reads the param argument.
     */
    public static final Filter simpleTypeFilter= new Filter() {
        public boolean accept(Object src, Object param) {
            CastorProperty property= (CastorProperty) src;
            if (!property.isCastorInternal() && property.isSimpleType()) { return true; } else { return false; }
        }
    };

    /**
     * Accepts properties that are not castor internals and either have Castor's own type (such as
     * org.exolab.castor.types.Date) or are not multiple properties.
     */
    public static final Filter moveableFilter= new Filter() {
        public boolean accept(Object src, Object param) {
            CastorProperty property= (CastorProperty) src;
            if (!property.isCastorInternal() && (property.isExolabType() || !property.isMultipleProperties()) ) { return true; } else { return false; }
        }
    };

    /**
     * Accepts non-internal properties of Castor object type that are not simple types.
     */
    public static final Filter unamoveableFilter= new Filter() {
        public boolean accept(Object src, Object param) {
            CastorProperty property= (CastorProperty) src;
            if (!property.isCastorInternal() && property.isCastorObject() && !property.isSimpleType() ) { return true; } else { return false; }
        }
    };


}
