/*
 * Tests the CastorManager instance on the example model: how analisiCastor classifies the Scheda
 * properties into tables and entities, what out and introspect write to the log, how property
 * names are normalized, and the type-inspection helpers.
 */
package it.ps.castor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esempio.Esempio;
import esempio.modello.Autore;
import esempio.modello.Scheda;
import esempio.modello.types.StatoType;
import it.ps.Cattura;
import it.ps.data.MultidefEntity;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CastorManagerTest {

	@BeforeClass
	public static void prepara() {
		// @BeforeClass runs before any test instance is created, so the DataMap is set before the
		// cm field initializer calls getInstance.
		Modello.prepara();
	}

	CastorManager cm = CastorManager.getInstance();

	@Test
	public void analisiClassificaLeProprieta() throws Exception {
		// After the analysis, the single-value table holds the nested author field nome next to
		// Scheda's own scalars but not autore itself. The notes go into the occursed table as a
		// MultidefEntity.
		cm.analisiCastor(Scheda.class, new Esempio.Estensioni());
		Hashtable singole = cm.getIndexedTable(CastorManager.TAB_SINGLE);
		assertTrue(singole.keySet().containsAll(Arrays.asList(new String[] { "titolo", "stato", "data", "nome" })));
		assertFalse(singole.containsKey("autore"));
		MultidefEntity note = (MultidefEntity) cm.getIndexedTable(CastorManager.TAB_OCCURSED).get("note");
		assertTrue(note.isOccursed());
		assertTrue(cm.getTable(CastorManager.TAB_OCCURSED).contains(note));
		CastorEntity nome = cm.getCastorEntity("nome");
		assertSame(nome, cm.getEntityTable().get("nome"));
		assertEquals("Autore", ((MultidefEntity) nome.getParents().get(0)).getTypeName());
		// A fresh entity starts without parents. It is given a copy of nome's single Autore
		// parent, then Autore and Editore are added; the size ends at 2, so the second Autore is
		// not added, and findByTypeName still returns the original instance.
		CastorEntity nuova = new CastorEntity("nome");
		assertNull(nuova.findByTypeName("Autore"));
		nuova.setParents(new Vector(nome.getParents()));
		nuova.add(new MultidefEntity("nome", "Autore", null, "nome"));
		nuova.add(new MultidefEntity("nome", "Editore", null, "nome"));
		assertEquals(2, nuova.getParents().size());
		assertSame(nome.getParents().get(0), nuova.findByTypeName("Autore"));
		// The printed entity list puts key=[Scheda.note] before key=[Scheda.titolo].
		String out = Cattura.out(() -> cm.outputEntityList());
		assertTrue(out, out.indexOf("key=[Scheda.note]") < out.indexOf("key=[Scheda.titolo]"));
		try {
			cm.getTable("altra");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void outDescriveICampiConAccessori() throws Exception {
		// out writes a header starting with ">> " and then one line per field with accessors:
		// titolo, stato, autore and data make 5 lines, and note does not appear. introspect logs
		// the raw field names, including _noteList.
		List righe = Cattura.log(CastorManager.class, () -> cm.out(Scheda.class));
		assertTrue(righe.toString(), String.valueOf(righe.get(0)).startsWith(">> "));
		String campi = righe.subList(1, righe.size()).toString();
		assertEquals(campi, 5, righe.size());
		assertTrue(campi, campi.indexOf("titolo") != -1 && campi.indexOf("stato") != -1 && campi.indexOf("autore") != -1
				&& campi.indexOf("data") != -1 && campi.indexOf("note") == -1);
		righe = Cattura.log(CastorManager.class, () -> cm.introspect(Scheda.class));
		assertTrue(righe.containsAll(Arrays.asList(new String[] { "_titolo", "_stato", "_autore", "_data", "_noteList" })));
	}

	@Test
	public void normalizzaIlFlagHasPrimaDelTrattino() {
		// Normalization strips a leading _has_ or _ and a trailing List; for example, "_notaList"
		// becomes "nota".
		assertEquals("numero", cm.normalizePropertyName("_has_numero"));
		assertEquals("numero", cm.normalizePropertyName("_numero"));
		assertEquals("nota", cm.normalizePropertyName("_notaList"));
	}

	@Test
	public void aiutiSulleProprietaCastor() throws Exception {
		Scheda scheda = new Scheda();
		scheda.setTitolo("t");
		scheda.setStato(StatoType.BOZZA);
		assertEquals("t", cm.getUnnormalizeProperty(scheda, "titolo"));
		assertEquals("t", cm.getPropertyValue(scheda, Scheda.class.getMethod("getTitolo", null)));
		// Both Autore and StatoType count as Castor objects, but only the enumerated StatoType
		// counts as a Castor type.
		assertTrue(cm.isCastorObject(Autore.class) && cm.isCastorObject(StatoType.class) && !cm.isCastorObject(String.class));
		assertTrue(cm.isCastorType(StatoType.class) && !cm.isCastorType(Autore.class));
		assertTrue(cm.isCastorTypeProperty(scheda, "stato"));
		assertTrue(cm.isCastorArray(Scheda[].class) && !cm.isCastorArray(Scheda.class));
		// An array instance counts as a Castor array only when it is non-empty.
		assertTrue(cm.isCastorArray((Object) new Scheda[] { scheda }) && !cm.isCastorArray((Object) new Scheda[0]));
		assertFalse(cm.isCastorChoice(Scheda.class));
		assertSame(String.class, CastorManager.getType(Scheda.class, "titolo"));
		assertTrue(CastorManager.isArray(Scheda.class, "note"));
		assertTrue(cm.isSimpleType(Scheda.class, "stato") && !cm.isSimpleType(Scheda.class, "autore"));
		assertTrue(cm.isComplexType(Scheda.class, "autore") && !cm.isComplexType(Scheda.class, "titolo"));
		// For an array, the package comes from the component class; a primitive gives the empty
		// string.
		assertEquals("esempio.modello", CastorManager.getCastorPackageName(StatoType.class));
		assertEquals("esempio.modello", CastorManager.getCastorPackageName(Scheda[].class));
		assertEquals("", CastorManager.getCastorPackageName(int.class));
		// Generated helper names such as noteCount are flagged as Castor-specific, and ordinary
		// properties such as note are not.
		assertTrue(CastorManager.isCastorSpecific("noteCount") && !CastorManager.isCastorSpecific("note"));
		try {
			CastorManager.getType(Scheda.class, "manca");
			fail();
		} catch (NoSuchMethodException e) {
		}
	}
}
