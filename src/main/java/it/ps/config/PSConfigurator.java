package it.ps.config;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Base per un Configuratore che implementi la lettura dei dati esterni in modo generico
 */
public abstract class PSConfigurator {

  private static Logger log = Logger.getLogger(PSConfigurator.class);
  
  /** Collezione dei valori di configurazione. */
  protected Properties configuration = new Properties();
  
  
  /**
   * Costruttore completo con iniezione delle Properties.
   * @param prop oggetto di classe Properties con le chiavi di configurazione.
   */
  public PSConfigurator(Properties prop) {
    // The supplied Properties replace the empty default instance; a null argument makes every
    // getter fail when it reads the configuration.
    this.configuration = prop;
  }

  
  /**
   * Metodo per inizializzare (parte dei) valori di default
   * con properties esterne; per ogni campo
   * chiama uno dei <code>getXXX</code>.
   */
  protected abstract void init();


  /**
   * Estrae uno specifico valore booleano dalla configurazione.
   * @param prop nome della proprieta', associato al valore nel file di Properties
   * @param def valore di default per la proprieta'
   * @return il valore associato alla chiave, se esiste, altrimenti il valore di default
   */
  protected boolean getBoolean(String prop, boolean def) {
    try {
      String val = configuration.getProperty(prop);
      if (val != null) {
        // Boolean.valueOf never throws: any text other than "true" in any case, such as "yes" or
        // "1", gives false, not the default.
        boolean rc = Boolean.valueOf(val).booleanValue();
        log.info("change default value for " + prop + "= [" + val + "]");
        return rc;
      } else {
        log.info("use default value for " + prop + "= [" + def + "]");
        return def;
      }
    } catch (RuntimeException ex) {
      log.info("use default value for " + prop + "= [" + def + "]");
      return def;
    }
  }

  /**
   * Estrae uno specifico valore intero dalla configurazione
   * @param prop nome della proprieta', associato al valore nel file di Properties
   * @param def valore di default per la proprieta', usato anche se il valore non e' un intero
   * @return il valore associato alla chiave, se esiste, altrimenti il valore di default
   */
  protected int getInt(String prop, int def) {
    try {
      String val = configuration.getProperty(prop);
      if (val != null) {
        // A value like " 5" or "5.0" throws NumberFormatException and quietly yields the default;
        // the log does not tell this apart from a missing key.
        int rc = Integer.parseInt(val);
        log.info("change default value for " + prop + "= [" + rc + "]");
        return rc;
      } else {
        log.info("use default value for " + prop + "= [" + def + "]");
        return def;
      }
    } catch (RuntimeException ex) {
      log.info("use default value for " + prop + "= [" + def + "]");
      return def;
    }
  }

  /**
   * Estrae uno specifico valore string dalla configurazione.
   * Le chiavi con le parole &quot;PWD&quot;, &quot;PSWD&quot; o &quot;PASSWORD&quot; in qualunque modo
   * siano scritte hanno il valore nascosto nel log.
   * @param prop nome della proprieta', associato al valore nel file di Properties
   * @param def valore di default per la proprieta'
   * @return il valore associato alla chiave, se esiste, altrimenti il valore di default
   */
  protected String getString(String prop, String def) {
    boolean allow = true;
    // The key test ignores case: "DbPassword" or "MY_PWD" hides the logged value.
    String test = prop.toLowerCase();
    if (
      test.indexOf("pwd") != -1
        || test.indexOf("pswd") != -1
        || test.indexOf("password") != -1) {
      allow = false;
    }
    // Unlike getBoolean and getInt there is no try/catch, so a null configuration or null prop
    // throws to the caller.
    String rc = configuration.getProperty(prop);
    if (rc != null) {
      log.info(
        "change default value for "
          + prop
          + "= ["
          + (allow ? rc : "****")
          + "]");
    } else {
      // The default may itself be null, and is then returned as is.
      rc = def;
      log.info(
        "use default value for "
          + prop
          + "= ["
          + (allow ? rc : "****")
          + "]");
    }
    return rc;
  }



  /**
   * Metodo per accedere alle proprieta lette.
   * @return l'oggetto configuration
   */
  public Properties getConfiguration() {
    return configuration;
  }

}
