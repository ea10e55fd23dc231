package it.ps.castor;

import it.ps.castor.linkers.DataMap;
import it.ps.castor.linkers.DataMapFactory;
import it.ps.data.MultidefEntity;
import it.ps.utils.PSUtil;
import it.ps.utils.ReflectionUtil;
import it.ps.utils.StringUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.mapping.xml.ClassChoice;
import org.exolab.castor.mapping.xml.ClassMapping;
import org.exolab.castor.mapping.xml.FieldMapping;
import org.exolab.castor.mapping.xml.MappingRoot;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Gestisce utilita' relative al modello castor
 */
public class CastorManager {
    //~ Static fields/initializers ----------------------------------------------
    
    static Logger log = Logger.getLogger(CastorManager.class);
    
    /**
     * The map is read once, when the singleton is built, so later map changes are not seen.
     */
    DataMap map = DataMapFactory.getCurrentMap();
    
    private static CastorManager instance = null;
    
    /**
     * These are the decorations that normalizePropertyName strips and getUnnormalizeProperty
     * tries.
     */
    public static final String[] prefixes = {"", "_", "has", "List"};
    
    private Hashtable tables = new Hashtable(); // entita' indicizzate, di un certo tipo
    private Hashtable indexedTables = new Hashtable(); // entita' indicizzate, di un certo tipo
    
    // per chiave name attribute
    private Hashtable entityTable = new Hashtable(); // le entita' indicizzate per property name
    
    /**
     * The only valid keys for getTable and getIndexedTable; any other key throws
     * IllegalArgumentException.
     */
    final public static String TAB_SINGLE = "TAB_SINGLE";
    final public static String TAB_OCCURSED = "TAB_OCCURSED";
    
    //~ Constructors ------------------------------------------------------------
    
    private CastorManager() {
        tables.put(TAB_SINGLE, new Vector());
        tables.put(TAB_OCCURSED, new Vector());
        indexedTables.put(TAB_SINGLE, new Hashtable());
        indexedTables.put(TAB_OCCURSED, new Hashtable());
    }
    
    //~ Methods -----------------------------------------------------------------
    
    public static CastorManager getInstance() {
        // Lazy creation without synchronization.
        if (instance == null) {
            instance = new CastorManager();
        }
        
        return instance;
    }
    
    /**
     * Ricostruisce le informazioni sui types castor
     */
    public void analisiCastor(Class classToAnalize, CastorExtensions extensions) throws ClassNotFoundException {
        
        // mantiene tutti i riferimenti tra type ed i loro componenti
        Hashtable processed = new Hashtable();
        
        // A single processed map is shared across the root and every extension, so a class reached
        // from both is analysed once.
        analisiCastor(classToAnalize, processed);
        
        String[][] ext = extensions.getAllExtensionsTable();
        
        for (int i = 0; i < ext.length; i++) {
            // Class.forName throws ClassNotFoundException out of this method, stopping the
            // remaining extensions.
            String typeName = map.getFrameworkPackage() + "." + ext[i][CastorExtensions.COL3_TYPE];
            analisiCastor(Class.forName(typeName), processed);
        }
    }
    
    /**
     * Scenzione ricorsiva alla ricerca di una data property
     *
     * @param prof
     */
    private void analisiCastor(Class prof, Hashtable processed) {
        
        if (processed.containsKey(prof.getName())) {
            return;
        }
        // The class is marked before its fields are visited, so self-references end the recursion.
        processed.put(prof.getName(), prof);
        
        MultidefEntity entity;
        
        // ricava la lista dei nomi dei type castor
        Field[] attributi = prof.getDeclaredFields();
        for (int i = 0; i < attributi.length; i++) {
            try {
                String property = normalizePropertyName(attributi[i].getName()); // nome property
                // Skips fields whose names start with "class$".
                if (property.startsWith("class$")) {
                    // ignora
                    continue;
                }
                Class child = attributi[i].getType(); // tipo della property, non necessariamente castor type
                
                // Choice is checked before the type and object tests, because a Choice class can
                // also live in the framework package.
                if (isCastorChoice(attributi[i])) {
                    // entra ricorsivamente ma non classifica
                    analisiCastor(child, processed);
                }
                else if (isCastorType(attributi[i])) {
                    entity = new MultidefEntity(property, PSUtil.findName(prof), null, property);
                    addEntity(entity, TAB_SINGLE);
                }
                else if (isCastorObject(attributi[i])) {
                    // entra ricorsivamente ma non classifica
                    analisiCastor(child, processed);
                }
                else {
                    // classifica
                    entity = new MultidefEntity(property, PSUtil.findName(prof), null, property);

                    // identifica le occurred
                    if (child.getName().endsWith("Vector")) {
                        entity.setOccursed(true);
                        addEntity(entity, TAB_OCCURSED);
                    }
                    else {
                        addEntity(entity, TAB_SINGLE);
                    }
                }
            }
            catch (Throwable e) {
                log.error(e.getMessage(), e);
            }
        }
    }
    
    /**
     * The flat table keeps duplicates, but the indexed table keeps only the last entity for a
     * property name; entityTable groups entities by name, each parent type once.
     */
    private void addEntity(MultidefEntity entity, String molteplicita) {
        // table per molteplicita
        String key = entity.getPropertyName();
        getTable(molteplicita).addElement(entity);
        getIndexedTable(molteplicita).put(key, entity);
        
        // chiave del nome descritta in una tabella interna di entita'
        CastorEntity centity = null;
        if (entityTable.containsKey(key)) {
            // entita' gia' presente
            centity = (CastorEntity) entityTable.get(key);
        }
        else {
            // new entita'
            centity = new CastorEntity(key);
            entityTable.put(key, centity);
        }
        centity.add(entity);
    }
    
    /**
     * Se e' un Choice
     *
     * @param field
     * @return
     */
    public boolean isCastorChoice(Class field) {
        String name = field.getName();
        return (name.endsWith("Choice")) ? true : false;
    }
    
    public boolean isCastorChoice(Field field) {
        return isCastorChoice(field.getType());
    }
    
    /**
     * True for any class in the framework package or its subpackages, types included.
     */
    public boolean isCastorObject(Class field) {
        return (field
        .getName()
        .startsWith(map.getFrameworkPackage() + ".")) ? true : false;
    }
    
    /**
     * Matches the JVM name of an object array, for example "[Lpkg.Foo;", so only one-dimensional
     * arrays of framework classes match.
     */
    public boolean isCastorArray(Class field) {
        return (field
        .getName()
        .startsWith("[L" + map.getFrameworkPackage() + ".")) ? true : false;
    }
    
    public boolean isCastorObject(Field field) {
        return isCastorObject(field.getType());
    }
    
    /**
     * Riceve serie1.types.X
     *
     * @param field
     * @return
     */
    public boolean isCastorType(Class field) {
        // Only classes under the framework "types" subpackage count.
        return (field
        .getName()
        .startsWith(map.getFrameworkPackage() + ".types.")) ? true : false;
    }
    
    public boolean isCastorTypeProperty(Object parent, String propertyName) throws NoSuchMethodException, InvocationTargetException,
    IllegalAccessException {
        // PropertyUtils.getPropertyType returns null for an unknown property, which is no Castor type.
        Class propertyType = PropertyUtils.getPropertyType(parent, propertyName);
        return propertyType != null && isCastorType(propertyType);
    }
    
    public boolean isCastorType(Field field) {
        return isCastorType(field.getType());
    }
    
    /**
     * Se e' un vector castor di oggetti castor
     *
     * @param obj
     * @return
     */
    public boolean isCastorArray(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            Object[] s = (Object[]) obj;
            if (s.length == 0) {
                return false;
            }
            // The prefix here has no trailing dot, unlike isCastorObject.
            if ((s[0] != null) && s[0].getClass().getName().startsWith(map.getFrameworkPackage())) {
                return true;
            }
            
            return false;
        }
        catch (ClassCastException e) {
            return false;
        }
    }
    
    /**
     * Se e' un Choice
     *
     * @param parent
     * @return
     */
    public boolean isCastorChoice(Object parent) {
        if (parent == null) {
            return false;
        }
        String name = parent.getClass().getName();
        return (name.endsWith("Choice")) ? true : false;
    }
    
    /**
     * Serve come supporto per la normalizzazione delle property
     *
     * @param source
     * @return
     */
    public String normalizePropertyName(String source) {
        // "_has_" before "_", so that the flag of a primitive field gets the field's own name.
        if (source.startsWith("_has_")) {
            source = source.substring(5);
        }
        if (source.startsWith("_")) {
            source = source.substring(1);
        }
        if (source.endsWith("List")) {
            source = source.substring(0, source.length() - 4);
        }
        
        return source;
    }
    
    /**
     * A null property type yields the string form of the simple property, so a null value there
     * comes back as the text "null". Errors are logged and give null.
     */
    private Object checkUnormalizedProperty(Object castorObj, String propertyName) {
        try {
            if (PropertyUtils.getPropertyType(castorObj, propertyName) == null) {
                return "" + PropertyUtils.getSimpleProperty(castorObj, propertyName);
            }
            
            Object val = PropertyUtils.getProperty(castorObj, propertyName);
            if (val == null) {
                return null;
            }
            return val;
        }
        catch (Exception e) {
            log.error(PSUtil.getErrorMessage(e), e);
        }
        return null;
    }
    
    /**
     * Recupera il valore di una property riferita ad un nome normalizzato. E' necessario indicare
     * la property come essa si presenta a livello avanzato.
     *
     * @param castorObj
     * @param propertyName
     * @return
     */
    public Object getUnnormalizeProperty(Object castorObj, String propertyName) {
        Object value = null;
        
        // property normale
        value = checkUnormalizedProperty(castorObj, propertyName);
        if (value != null) {
            return value;
        }
        
        // "_" before
        value = checkUnormalizedProperty(castorObj, "_" + propertyName);
        if (value != null) {
            return value;
        }
        
        // "_has_" before
        value = checkUnormalizedProperty(castorObj, "_has_" + propertyName);
        if (value != null) {
            return value;
        }
        
        // "List" after
        value = checkUnormalizedProperty(castorObj, propertyName + "List");
        return value;
    }
    
    // ======================= get/set ======================
    
    /**
     * @param table
     * @return
     */
    public Vector getTable(String table) {
        // Rejects keys other than TAB_SINGLE and TAB_OCCURSED.
        if (!tables.containsKey(table)) {
            throw new IllegalArgumentException("La tabella " + table + " non esiste");
        }
        return (Vector) tables.get(table);
    }
    
    /**
     * @param table
     * @return
     */
    public Hashtable getIndexedTable(String table) {
        if (!indexedTables.containsKey(table)) {
            throw new IllegalArgumentException("La tabella indicizzata " + table + " non esiste");
        }
        return (Hashtable) indexedTables.get(table);
    }
    
    
    /**
     * Restituisce tutte le property elencate in forma di entita'. Ognuna punta all'inclusione nei
     * vari type
     *
     * @return
     */
    public Hashtable getEntityTable() {
        return entityTable;
    }
    
    /**
     * Ritorna l'entita' corrispondente al nome
     *
     * @param key
     * @return
     */
    public CastorEntity getCastorEntity(String key) {
        return (CastorEntity) entityTable.get(key);
    }
    
    /**
     * Cambia le tabelle interne con entita' personalizzate
     *
     * @param entityTable
     */
    public void setEntityTable(Hashtable entityTable) {
        // Replaces the table that addEntity updates; the multiplicity tables are left unchanged.
        this.entityTable = entityTable;
    }
    
    /** Stampa il contenuto delle tabelle delle entita' */
    public void outputEntityList() {
        Enumeration e = entityTable.elements();
        while (e.hasMoreElements()) {
            log.info(e.nextElement());
        }
        
        log.info("********* OCCURSED **********");
        // la tabella delle occurred
        e = getTable(TAB_OCCURSED).elements();
        while (e.hasMoreElements()) {
            System.out.println(e.nextElement());
        }
        
        log.info("********* SINGLES  **********");
        // la tabella delle singole
        e = getTable(TAB_SINGLE).elements();
        while (e.hasMoreElements()) {
            System.out.println(e.nextElement());
        }
    }
    
    /**
     * Strumento di ispezione
     *
     * @param clz
     */
    public void out(Class clz) throws MappingException {
        // The loader builds the descriptor from a mapping of clz, with one field for each declared
        // field that has a get, set or add accessor.
        SbnMappingLoader mapping = new SbnMappingLoader();
        ClassMapping classMapping = new ClassMapping();
        classMapping.setName(clz.getName());
        classMapping.setClassChoice(new ClassChoice());
        Field[] attributi = clz.getDeclaredFields();
        for (int i = 0; i < attributi.length; i++) {
            String property = normalizePropertyName(attributi[i].getName());
            if (mapping.canFindAccessors(clz, property, attributi[i].getType())) {
                FieldMapping fieldMapping = new FieldMapping();
                fieldMapping.setName(property);
                fieldMapping.setType(attributi[i].getType().getName());
                classMapping.getClassChoice().addFieldMapping(fieldMapping);
            }
        }
        MappingRoot root = new MappingRoot();
        root.addClassMapping(classMapping);
        mapping.loadMapping(root, null);
        
        ClassDescriptor cd = mapping.getDescriptor(clz);
        log.info(">> " + cd + " >>");
        
        FieldDescriptor[] fd = cd.getFields();
        for (int i = 0; i < fd.length; i++) {
            FieldDescriptor field = fd[i];
            log.info("  >>> " + field);
        }
    }
    
    /**
     * Genera tanto XML quanto il pacchetto castor e' in grado di produrre
     *
     * @param genericObject
     * @return
     * @throws ValidationException
     * @throws MarshalException
     */
    public static String marshal(Object genericObject) throws ValidationException, MarshalException {
        // Closing a StringWriter has no effect, so its IOException is deliberately ignored.
        StringWriter osw = new StringWriter();
        
        Marshaller.marshal(genericObject, osw);
        osw.flush();
        String result = osw.getBuffer().toString();
        try {
            osw.close();
        }
        catch (IOException e) {
            // volontario
        }
        
        return result;
    }
    
    // utilizza il metodo per ottenere il valore dell'attributo
    
    public Object getPropertyValue(Object src, Method metodo) throws InvocationTargetException, IllegalAccessException {
        // A null argument array is how a no-argument getter is invoked.
        return metodo.invoke(src, null);
    }
    
    /**
     * Le property che terminano per 'Count' sono castor specific
     *
     * @param propertyName
     * @return
     */
    public static boolean isCastorSpecific(String propertyName) {
        // Example: "itemCount" gives true.
        if (propertyName.endsWith("Count")) {
            return true;
        }
        return false;
    }
    
    /**
     * Cerca il type presente in uno dei metodi get
     *
     * @param parent
     * @return il type corrispondente al nome
     * @throws NoSuchMethodException se questo metodo non e previsto
     */
    public static Class getType(Class parent, String attributeName) throws NoSuchMethodException {
        // Only methods declared on parent itself are searched, not inherited ones. Example: "name"
        // becomes "getName".
        String methodName = "get" + StringUtil.capitalize(attributeName);
        return parent.getDeclaredMethod(methodName, null).getReturnType();
    }
    
    /**
     * Verifica se la property recuperata dal metodo è un array
     *
     * @param parent
     * @param attributeName
     * @return
     * @throws NoSuchMethodException
     */
    public static boolean isArray(Class parent, String attributeName) throws NoSuchMethodException {
        return getType(parent, attributeName).isArray();
    }
    
    /**
     * Se la propety specificata ha un type semplice
     *
     * @param parent
     * @param attributeName
     * @return
     * @throws NoSuchMethodException
     */
    public boolean isSimpleType(Class parent, String attributeName) throws NoSuchMethodException {
        return isCastorType(getType(parent, attributeName));
    }
    
    /**
     * Se la propety specificata ha un type complesso
     *
     * @param parent
     * @param attributeName
     * @return
     * @throws NoSuchMethodException
     */
    public boolean isComplexType(Class parent, String attributeName) throws NoSuchMethodException {
        return isCastorObject(getType(parent, attributeName));
    }
    
    /**
     * Elenca nel log i nomi degli attributi del type
     *
     * @param prof
     */
    public void introspect(Class prof) {
        Field[] fields = ReflectionUtil.getAllFields(prof);
        for (int i = 0; i < fields.length; i++) {
            log.info(fields[i].getName());
        }
    }
    
    /**
     * Estrae il nome del package/prefisso castor da qualsiasi classe compatibile
     */
    public static String getCastorPackageName(Class cls) {
        if (cls.isPrimitive()) {
            return "";
        }
        String classe = cls.getName();
        int dot = classe.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        
        int start = 0;
        if (cls.isArray()){
            start = 2;
        }
        // estrae la parte mancante
        String mpackage = classe.substring(start, dot);
        // assicurarsi di rimuovere types o equivalenti
        String pckge = mpackage;
        if (mpackage.endsWith(".types")) {
            pckge = mpackage.substring(0, mpackage.length() - 6);
        }
        
        return pckge;
    }
}
