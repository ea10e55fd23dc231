/*
 * Analyses a Castor class tree and caches, in a static CachedMaps shared by every Filler, the
 * CastorObject of each reachable class and the converter to use per property. initCache runs its
 * steps in order: walk the root class and each extension class, register multidef converters for
 * the form's occursed$ fields, then register the default converters named by the DataMap. If any
 * step throws, the cache is dropped so a later call starts over. Lookups such as getConverter and
 * findMultidefEntity read that cache, so they need a prior successful initCache. controllaOggetto
 * prints an object tree for debugging.
 */
package it.ps.castor.linkers;

import it.ps.PSException;
import it.ps.castor.CastorEntity;
import it.ps.castor.CastorExtensions;
import it.ps.castor.CastorManager;
import it.ps.castor.CastorObject;
import it.ps.castor.CastorProperty;
import it.ps.data.CommonData;
import it.ps.data.MultidefEntity;
import it.ps.data.converters.PSConverterInterface;
import it.ps.utils.PSUtil;
import it.ps.utils.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class Filler {

  final static boolean VERBOSE= false;
  Logger log= Logger.getLogger(this.getClass());

  /**
   * Static, so every Filler shares one cache and only the first initCache call that succeeds
   * fills it.
   */
  static CachedMaps cache=null;
  CommonData sourceForm= null;
  /**
   * Read from DataMapFactory when the Filler is created, so a DataMap must be set there first;
   * registerDefaultConverters reads its property lists.
   */
  DataMap map= DataMapFactory.getCurrentMap();

  public Filler() {
  }

  public Filler(CommonData form, Class classToAnalize, CastorExtensions extensions) throws Exception {
    this.sourceForm= form;
    // Has no effect when another Filler has already filled the cache, even for a different class
    // or form.
    initCache(form, classToAnalize, extensions);
  }

  public void initCache(CommonData form, Class classToAnalize, CastorExtensions extensions) throws PSException {
    if (cache == null) {
      // The new cache is published before parsing because parseStruttura and the register methods
      // write into the static field directly.
      cache= new CachedMaps();
      boolean pronta= false;
      try {
        initElencoSBNMarcObject(classToAnalize);
        Class[] elencoEstensioni= extensions.getExtensionClasses();
        for (int i= 0; i < elencoEstensioni.length; i++) {
          initElencoSBNMarcObject(elencoEstensioni[i]);
        }
        try {
          autoRegisterOccursed(form.getClass(), classToAnalize, extensions);
        } catch (ClassNotFoundException ex1) {
          // A missing class is rethrown as PSException carrying only the exception's class.
          throw new it.ps.PSException("Autoregistrazione occursed fallita: " + ex1.getClass());
        }
        registerDefaultConverters(extensions);
        pronta= true;
      } finally {
        // una cache riempita a meta' non resta: la prossima chiamata ripete la preparazione
        if (!pronta) cache= null;
      }
    }
  }

  private void initElencoSBNMarcObject(Class classToAnalize) throws PSException {
    try {
      CastorObject cod= new CastorObject(classToAnalize);
      parseStruttura(cod);
    } catch (Throwable ex) {
      throw new PSException("Struttura castor non inizializzata", ex);
    }
  }

  private void parseStruttura(CastorObject cod) throws Throwable {
    Class clz = cod.getObjClass();
    // The class is stored before its properties are walked, so a type reached again, even through
    // a cycle, stops here instead of recursing forever.
    if (cache.getElencoSBNMarcObjects().containsKey(clz)) {return;}
    CastorProperty[] properties= cod.getCastorProperties();
    cache.getElencoSBNMarcObjects().put(clz, cod);
    log.info(new StringBuffer(".storing ")
        .append(getOutputCodes(cod))
        .append(clz.getName())
        .toString());
    for (int i= 0; i < properties.length; i++) {
      // CastorProperty is itself a CastorObject, so nested object and array properties are walked
      // with the same method.
      if (properties[i].isCastorObject() || properties[i].isCastorArray()) {
        parseStruttura(properties[i]);
      }
    }
    // For an array type the element class is analysed as well.
    if (cod.isCastorArray()) {
      parseStruttura(new CastorObject(clz.getComponentType()));
    }
  }

  private final String getOutputCodes(CastorObject cod) {
    String codes = "";
    if (cod instanceof CastorProperty) {
        codes= ((CastorProperty) cod).getCodes();
    } else {
        // Plain objects have no property flags, so a run of spaces stands in for the code column
        // of the log line.
        codes= "           ";
    }
    return codes;
  }

  public Converter getConverter(String propertyName) {
    // Multidef entries win over plain converters for the same name; null when neither table has
    // it.
    if (cache.getMultidefConverters().containsKey(propertyName)) {
      return ((MultidefEntity) cache.getMultidefConverters().get(propertyName)).getConverter();
    } else
    if (cache.getConverters().containsKey(propertyName)) {
      return (Converter) cache.getConverters().get(propertyName);
    }
    return null;
  }

  public void registerConverter(String nomeProprieta, Converter formConverter) {
    // A later registration for the same name replaces the earlier one.
    cache.getConverters().put(nomeProprieta, formConverter);
  }

  private void registerDefaultConverters(CastorExtensions extensions) {
    String[] intProperty = map.getIntegerProperties();
    String[] dateProperty = map.getDateProperties();
    String[] stringArrayProperty = map.getStringArrayProperties();
    String[][] multiProperty = map.getMultipleDefProperties();

    // Integer, date and string-array names share the converters table, so a name in more than one
    // list keeps the converter of the last loop naming it: dates beat integers and string arrays
    // beat both.
    for (int i = 0; i < intProperty.length; i++) {
      registerConverter(intProperty[i], PSConverterInterface.CONV_INTEGER);
    }
    for (int i = 0; i < dateProperty.length; i++) {
      registerConverter(dateProperty[i], PSConverterInterface.CONV_DATE);
    }
    for (int i = 0; i < stringArrayProperty.length; i++) {
      registerConverter(stringArrayProperty[i], PSConverterInterface.CONV_ARRAYLIST);
    }
    // Each row is {propertyName, castorType, converterName, alias, occursed}, the same layout the
    // six-argument registerMultidefConverter builds.
    for (int i = 0; i < multiProperty.length; i++) {
      registerMultidefConverter(multiProperty[i], extensions);
    }
    log.info("Default Converters Registered");
  }

  public Converter selectConverterByName(String tipo) {

      // The name is matched as a suffix of each built-in converter's class name in this fixed
      // order, and the first match wins; a name matching none is instantiated by reflection, and a
      // load failure becomes IllegalArgumentException.
      if (PSConverterInterface.CONV_ARRAYLIST.getClass().getName().endsWith(tipo)) {
          return PSConverterInterface.CONV_ARRAYLIST;
      } else if ( PSConverterInterface.CONV_STRING.getClass().getName().endsWith(tipo) ) {
          return PSConverterInterface.CONV_STRING;
      } else if ( PSConverterInterface.CONV_DATE.getClass().getName().endsWith(tipo) ) {
          return PSConverterInterface.CONV_DATE;
      } else if ( PSConverterInterface.CONV_COMPDATE.getClass().getName().endsWith(tipo) ) {
          return PSConverterInterface.CONV_COMPDATE;
      } else if ( PSConverterInterface.CONV_SBAL.getClass().getName().endsWith(tipo) ) {
          return PSConverterInterface.CONV_SBAL;
      } else if ( PSConverterInterface.CONV_INTEGER.getClass().getName().endsWith(tipo) ) {
          return PSConverterInterface.CONV_INTEGER;
      } else {
          try {
              Object converter= ReflectionUtil.instanceObject(tipo);
              return (Converter)converter;
          } catch (Exception ex) {
              throw new IllegalArgumentException("Converter " + tipo + " non caricato: " + PSUtil.getErrorMessage(ex));
          }
      }

  }

  private void registerMultidefConverter(String[] def, CastorExtensions extensions) {
    MultidefEntity entity= new MultidefEntity(def);
    register(entity);
    // Each extension of the entry's Castor type gets its own entity built from the first, third
    // and fourth fields plus the extension's short class name as type.
    Class[] estensioni= extensions.findExtensions(def[1]);
    if (estensioni != null) {
        for (int i=0; i< estensioni.length; i++) {
                String typeName= PSUtil.findName(estensioni[i].getName());
                MultidefEntity sottoclasse= new MultidefEntity(def[0], typeName, def[2], def[3]);
                register(sottoclasse);
          }
    }
  }

  private void register(MultidefEntity entity) {
        Converter theConverter= selectConverterByName(entity.getConverterName());
        entity.setConverter(theConverter);
        String key= entity.getKey();
        // Entities sharing an alias overwrite each other in the alias table, so the last one
        // registered stays there, while the keyed table keeps one entity per key.
        cache.getMultidefConverters().put(key, entity);
        cache.getMultidefAliasConverters().put(entity.getAlias(), entity);
  }

  boolean isKeyMultidef(String propertyName, Object dest){
    // The lookup key combines the property name with the destination object through
    // MultidefEntity.makeKey.
    return cache.getMultidefConverters().containsKey( MultidefEntity.makeKey(propertyName, dest));
  }
  MultidefEntity findMultidefEntity(String propertyName, Object dest) {
      return (MultidefEntity) cache.getMultidefConverters().get(MultidefEntity.makeKey(propertyName, dest));
  }

  public DataMap getMap() {
      return map;
  }

  public void setMap(DataMap map) {
      this.map = map;
  }

  Object instanceObject(Field field) throws InstantiationException, IllegalAccessException {
    Object inst = null;
    try {
        // Needs an accessible no-arg constructor on the field's type; both failures are logged
        // with the field name and rethrown unchanged.
        inst = field.getType().newInstance();
    } catch (InstantiationException ex) {
              log.error(
                  new StringBuffer("instanceObject(Field): L'oggetto relativo al campo ")
                          .append(field.getName())
                          .append(" non è stato instanziato. Probabilmente è un Castor Type (tipo riscontrato:")
                          .append(field.getType())
                          .append("). Utilizzare valueOf(String)")
                          .toString());
              throw ex;
    } catch (IllegalAccessException ex) {
              log.error(
                  new StringBuffer("instanceObject(Field): L'oggetto relativo al campo ")
                          .append(field.getName())
                          .append(" non è stato instanziato. Accesso alla proprietà non consentito.")
                          .toString());
              throw ex;
    }
    return inst;
  }

  public void controllaOggetto(Object prof, boolean showNull) {
      controllaOggetto(prof, 0, showNull);
  }

  /**
   * Prints each declared field of prof, indented three spaces per level, and recurses into
   * non-null Castor object children; an exception on one field is printed and the loop moves to
   * the next field.
   */
  private void controllaOggetto(Object prof, int indent, boolean showNull) {
    Field[] attributi = prof.getClass().getDeclaredFields();
    String indentazione="";
    String dbgTypeName="";
    for (int j=0; j< indent; j++) {indentazione += "   ";}
    for (int i = 0; i < attributi.length; i++) {
      try  {
        dbgTypeName= PSUtil.findName( attributi[i].getType() );
        String property = CastorManager.getInstance().normalizePropertyName(attributi[i].getName());
        // Castor simple types are printed even when null and are never recursed into.
        if (CastorManager.getInstance().isCastorType(attributi[i])) {
            System.out.println(new StringBuffer(indentazione).append("@   ").append(dbgTypeName).append(" ").append(property).append(" = ").append(PropertyUtils.getProperty(prof, property)).append(" ;").toString());
        } else if (!property.startsWith("class$")) {
            Object value= PropertyUtils.getProperty(prof, property);
            if ((value != null) || showNull) {
                System.out.println(new StringBuffer(indentazione).append(CastorManager.getInstance().isCastorObject(attributi[i]) ? "SBN " : "@   ").append(dbgTypeName).append(" ").append(property).append(" = ").append(value).append(";").toString());
            }
            Object child= PropertyUtils.getProperty(prof, property);
            if ((child != null) && (CastorManager.getInstance().isCastorObject(attributi[i]))) {
                controllaOggetto(child, indent+1, showNull);
            } else if (showNull) {
                System.out.println(new StringBuffer(indentazione).append("SBN ").append(property).append(" = null;").toString());
            }
        }

      } catch (Throwable t) { System.out.println(new StringBuffer(indentazione).append("@   ERROR: ").append(t.getMessage()).toString()); }
    }
  }

  private void registerMultidefConverter(String propertyName, String castorType, String converterName, String propertyAlias, String occursed, CastorExtensions ext) {
      String[] param= { propertyName, castorType, converterName, propertyAlias, occursed };
      registerMultidefConverter(param, ext);
  }

/**
 * deve essere chiamato per la registrazione delle strutture format. Analizza il container prendendo i formati noti.
 * Di fatto usa la registrazione manuale dei multidef dopo aver esaminato il castor
 */
public void autoRegisterOccursed(Class form, Class classToAnalize, CastorExtensions ext) throws ClassNotFoundException {
  CastorManager cm= CastorManager.getInstance();
  // analisiCastor must run first so that getCastorEntity below can find entities by property name.
  cm.analisiCastor(classToAnalize, ext);
  Field[] attributi = ReflectionUtil.getAllFields(form);
  MultidefEntity entity= null;
  boolean registered= false;
  log.info(new StringBuffer("autoRegisterOccursed(Class): per ").append(PSUtil.findName(form)).append(" di ").append(attributi.length).append(" attributi").toString());
  for (int i= 0; i< attributi.length; i++) {
      String alias= attributi[i].getName();
      // Only fields named occursed$...; the text after the last $ is the property name and the
      // whole field name is the alias, so occursed$a$titolo gives property titolo.
      if (alias.startsWith("occursed$")) {
          int pos= alias.lastIndexOf('$');
          String propertyName= alias.substring(pos+1);
          log.info(new StringBuffer("autoRegisterOccursed(Class): found ").append(propertyName).append("...").toString());
          registered= false;
          CastorEntity ce= cm.getCastorEntity(propertyName);
          // senza entita' Castor il campo non viene registrato e resta solo l'avviso qui sotto
          Vector parents= (ce == null) ? new Vector() : ce.getParents();
          Enumeration e= parents.elements();
          while (e.hasMoreElements()) {
                entity=(MultidefEntity)e.nextElement();
                // Only parents marked occursed are registered, each with the
                // ArrayList2StringArrayConverter name and the form field's alias, so one property
                // can register several entities.
                if (entity.isOccursed() ) {
                      registerMultidefConverter(entity.getPropertyName(), entity.getTypeName(), "ArrayList2StringArrayConverter", alias, "true", ext);
                      registered= true;
                }
          }
          if (!registered) {
              log.warn(new StringBuffer("autoRegisterOccursed(Class): ").append(propertyName).append(" non registrato. Corrispondenza non trovata in Castor").toString());
          }
        }
  }
}

public CastorObject getCachedObject(Class cls) {
  // Null before initCache has succeeded, or for a class the analysis never reached.
  if (cache != null) {
      return cache.findSBNMarcObject(cls);
  } else {
      return null;
  }
}

public void dumpCache() {
  // Prints null when no cache exists.
  System.out.println(cache);
}

}
