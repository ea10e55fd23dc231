package it.ps.castor.linkers;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Gestisce il percorso relativo a partire dall'oggetto di riferimento:
 * un elenco di path inclusi, un elenco di path esclusi ed eventuali
 * estensioni associate ai singoli attributi.
 */
public class PathSelector {

	/**
	 * Entries are plain String path components, in the order they were added; toString() casts
	 * each one to String.
	 */
	private Vector mainPath=null;
	private Vector excludedPath =null;
  /**
   * Created lazily by setExtensionFor, so it stays null until the first extension is set.
   */
  private Hashtable extensions = null;
	
	/**
	 * Costruisco un percorso vuoto
	 */
	public PathSelector(){
		mainPath=new Vector();
		excludedPath=new Vector();
	}
	
	/**
	 * Costruisco un percorso basato su un array ({@link Arrays#asList(Object[])})
	 * @param path path di campi inclusi
	 * @param toExclude path di campi  esclusi
	 */
	public PathSelector(String[] path,String[] toExclude){
		// The list is copied into a new Vector, so later adds do not touch the caller's arrays;
		// either array being null fails here.
		mainPath=new Vector(Arrays.asList(path));
		excludedPath=new Vector(Arrays.asList(toExclude));
	
	}
	
	/**
	 * Costruisco un percorso basato su un Vector 
	 * @param path Vector di campi inclusi
	 * @param toExclude Vector di campi esclusi
	 */
	public PathSelector(Vector path,Vector toExclude){
		// The Vectors are kept by reference: adds and excludes also change the caller's Vectors,
		// and a null argument makes later calls fail.
		mainPath=path;
		excludedPath=toExclude;
	}
	
	/**
	 * Controllo se un path e' escluso
	 * @param entityName
	 * @return boolean <code>true</code> se presente,
	 * <code>false</code> altrimenti
	 */
	public boolean isExcluded(String entityName) {
		// Exact string match only, with no prefix or dotted-path matching.
		return excludedPath.contains(entityName);
	}

	/**
	 * Ritorna l'iteratore interno al path principale.
	 * @return {@link java.util.Iterator}
	 */
	public Iterator iterator(){
		return mainPath.iterator();
	}

	/**
	 * @return Returns the excludedPath.
	 */
	public Vector getExcludedPath() {
		return excludedPath;
	}
	/**
	 * @return Returns the mainPath.
	 */
	public Vector getMainPath() {
		return mainPath;
	}
	/**
	 * @param ePathToExclude The excludedPath to set.
	 */
	public void setExcludedPath(Vector ePathToExclude) {
		this.excludedPath = ePathToExclude;
	}
	/**
	 * @param mainPath The mainPath to set.
	 */
	public void setMainPath(Vector mainPath) {
		this.mainPath = mainPath;
	}
	
	/**
	 * Aggiunge un path al path principale.
	 * @param entityname la property propria dell'oggetto principale (source).
	 * @return <code>this</code> per consentire di concatenare gli add.
	 * @throws IllegalArgumentException se entityname non e' valorizzato.
	 */
	public PathSelector add(String entityname){
		if (entityname == null) {
			throw new IllegalArgumentException("PathSelector.add(): il path da aggiungere deve essere valorizzato ("+mainPath+")");
		}
		mainPath.addElement(entityname);
		return this;
	}
	
	/**
	 * Aggiunge al path principale ciascuna componente di un percorso separato da punti.
	 * @param path la property propria dell'oggetto principale (source)
	 * oppure un percorso con componenti separate da punti.
	 * @return <code>this</code> per consentire di concatenare gli add.
	 * @throws IllegalArgumentException se path non e' valorizzato.
	 */
	public PathSelector addFullPath(String path){
		if (path == null) {
			throw new IllegalArgumentException("PathSelector.addFullPath(): il path da aggiungere deve essere valorizzato ("+mainPath+")");
		}
		// Empty components are dropped: "a..b." adds just "a" and "b"; a path with no dots adds
		// itself whole.
		StringTokenizer st=new StringTokenizer(path, ".");
		while(st.hasMoreTokens()){
			String s=st.nextToken();
			System.out.println("add "+s+" to path");
			mainPath.addElement(s);
		}
		return this;
	}

	/**
	 * Escludo la property dal path
	 * @param path
	 * @throws IllegalArgumentException se path non e' valorizzato
	 */
	public void exclude(String path){
		if (path == null) {
			throw new IllegalArgumentException("il path da aggiungere deve essere valorizzato");
		}
		excludedPath.addElement(path);
	}
	/**
	 * Rappresentazione sintetica dei path
	 * @return String
	 */
	public String toString(){
		String pathToString="PATH selected:\n";
		Iterator iterator=iterator();
		while (iterator.hasNext()) {
			String path= (String) iterator.next();
			pathToString+="(+) "+path+"\n";
		}
		pathToString+="PATH excluded:\n";
		iterator=excludedPath.iterator();
		while (iterator.hasNext()) {
			String path= (String) iterator.next();
			pathToString+="(X) "+path+"\n";
		}
		return pathToString;
	}

	/** 
	 * Trova un comando in testa alla propriet&agrave;, cioe' la parte
	 * fino al primo &quot;:&quot; compreso, come nelle costanti COMPLETE_PATH, FILL_CHILD e FILL_PATH.
   * Se esiste il comando lo ritorna, altrimenti ritorna
   * di default FILL_PATH.
	 * @param property il campo della form di partenza, o anche un sub-campo.
	 * @return la sequenza trovata.
	 */
	public String getCommand(String property) {
    int pos = property.indexOf(":");
    // pos > 0 means a leading ":" yields no command; the command keeps its colon, like the
    // constants it is compared with.
    if (pos > 0) return property.substring(0, pos + 1);
    return FILL_PATH;
	}
	

  /** 
   * Ricava l'ultima componente (foglia) del percorso. 
   * @param property il campo della form di partenza, o anche un sub-campo.
   * @return l'ultima componente.
   */
  public String getChildName(String property) {
    String rc = property;
    int pos = property.lastIndexOf('.');
    // "a.b.c" gives "c"; a trailing dot gives an empty string.
    if (pos != -1) rc = property.substring(pos+1);
    return rc;
  }
  

  /**
   * Setting the same attribute twice keeps the last extension type; Hashtable rejects null keys or
   * values.
   */
  public PathSelector setExtensionFor(String attribute, String extType) {
    if (extensions == null)
      extensions = new Hashtable();
    extensions.put(attribute, extType);
    return this;
  }
  

  public String getExtensionFor(String attribute) {
    if (extensions == null)
      return null;
    else 
      return (String) extensions.get(attribute);
  }
  

  /**
   * True only when a non-null extension type was stored for the attribute.
   */
  public boolean existExtensionFor(String attribute) {
    if (getExtensionFor(attribute) != null) return true;
    return false;
  }



  /** Un comando di percorso che indica il percorso completo. */
  public final static String COMPLETE_PATH = "complete_path:";
  
  /** Un comando di percorso per le proprietà figlie. */
  public final static String FILL_CHILD    = "fill_child:"   ;
  
  /** Il comando di percorso di default. */
  public final static String FILL_PATH     = "fill_path:"    ;

  
  
  /** Un selettore di percorso corrispondente al comando COMPLETE_PATH. */
  public final static PathSelector DEF_SELECTOR = new PathSelector().add(COMPLETE_PATH);

}
