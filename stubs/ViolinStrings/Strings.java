/*
 * Sostituto locale della classe ViolinStrings.Strings, libreria di terze parti che nessun
 * registro distribuisce: contiene solo i due metodi usati da it.ps (Translator, URLUtil).
 */
package ViolinStrings;

public final class Strings
{
	private Strings()
	{
	}

	/**
	 * Posizione della prima occorrenza di phrase in text, -1 se assente.
	 * @param ignoreCase true per una ricerca che ignora maiuscole e minuscole
	 */
	public static int indexOf(String text, String phrase, boolean ignoreCase)
	{
		if (ignoreCase)
		{
			for (int i = 0; i + phrase.length() <= text.length(); i++)
			{
				if (text.regionMatches(true, i, phrase, 0, phrase.length()))
					return i;
			}
			return -1;
		}
		return text.indexOf(phrase);
	}

	/**
	 * Sostituisce in un solo passaggio, da sinistra a destra, ogni occorrenza di from con to.
	 */
	public static String change(String text, String from, String to)
	{
		return text.replace(from, to);
	}
}
