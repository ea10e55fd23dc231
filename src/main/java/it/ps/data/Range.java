package it.ps.data;

/**
	*  Supporto alla gestione di iterazione attraverso gruppi composti da un certo numero
	*  di elementi.
	* E' possibile utilizzare questa classe anche in modalità auto/open, non specificando
	* il numero di elemento totale. In questa modalità può essere utilizzata in contesti in
	* cui non si ha la percezione della fine dell'iterazione, anche perché la generazione degli 
	* estremi del gruppo non viene inibita, finché non si smette di "pedire"l'elemento successivo
	* <pre>
	*	  // utilizzo più esteso: esempio
        int step = 10;
        int len = randomNum.nextInt(100) + 1;
        
        Range range = new Range(step,len);
        System.out.println("len : " + len);
        System.out.println("step: " + step);
        System.out.println("################");
        while (range.hasNext())
        {
            range.next();
            System.out.println("range:" + range.start + "," + range.end);
        }
	* </pre>
	* In questo caso a ogni while NON verrà generato un bloccco di digitazione e farà in modo che ogni blocco sia composto da
	* step elementi tranne nel caso dell'ultimo blocco la cui lunghezza dipenderà dall'ultimo valore possibile per 
	* end
	* <pre>
	*	  // utilizzo più esteso: esempio
        int step = 10;
        Range range = new Range(step);
        for (int wp=0;wp<10;wp++)
        {
        	if (wp < 5 || true)
        	{
            	System.out.println("-->followforward:" + wp);
        		range.next();
        	}
            System.out.println("range:" + range.start + "," + range.end);
        }
	* </pre>
	* In questo caso a ogni for NON verrà generato un bloccco di digitazione
 * in modo che ogni blocco sia composto da step elementi
*/
public class Range {
	/** iterazione iniziale */	
	int start    = 0;
	/** iterazione finale. E' valido solo dopo aver richiesto l'iterazione successiva all'interno dei limiti */	
	int end      = 0;
	/** numero di iterazione desiderato. */	
	int step     = 0;
	/** numero totale di elementi da esplorare */ 
	int len      = 0;
	/** indica se si sta utilizzando il percorso attraverso gli estremi ovvero aperto */
	boolean checkEnd = false;

	/** ha iniziato il ciclo */
	boolean started = false;

	/**
	 * Costruisce un oggetto con generazioni successive verso l'infinito di intervalli
	 * del tipo [0,<step>),[<step>,<step>) ... [n*<step>,(n+1)*<step>)...[infinito]
	 * @param step spaziatura costante dell'iterazione
	 */
	public Range(int step)
	{
		// Open mode: checkEnd stays false, so hasNext is always true and end is never clamped.
		this.step = step;
	}
    
	/**
	 * Costruisce un oggetto con limitazioni degli intervalli tale da esplorare 0..len generando 
	 * successivi intervalli del tipo [0,<step>),[<step>,<step>)...[n*<step>,(n+1)<step>)...[fine]
	 * @param step spaziatura costante dell'iterazione
	 * @param len fine iterazione desiderata
	 */
	public Range(int step, int len)
	{
		this.step = step;
		this.len = len;
		// Only this constructor enables the limit on len.
		checkEnd = true;
	}

	public void next()
	{
		// The n-th call gives the same block as setBlocco(n-1): the first one is [0,step].
		if (started)
			start = start + step;
		end = start + step;
		if (end >= len && checkEnd)
		{
			// The last block is clamped to the final index, e.g. len 25 and end 30 give end 24.
			end = len-1;
		}
        started = true;
	}

    /**
     * Si posiziona al blocco richiesto.
     * Se si tentano di esplorare blocchi al di fuori di quelli previsti dai limiti 
     * end viene limitato all'ultimo valore previsto
     * @param numBlocco indice del blocco che si vuole utilizzare
     */
    public void setBlocco(int numBlocco)
    {
        start = numBlocco*step;
        // Here end is start+step, e.g. block 2 with step 10 gives [20,30], clamped to len-1 when
        // limited.
        end = start + step;
        if (end >= len && checkEnd)
        {
            end = len-1;
        }
        started = true;
    }
    
	public boolean hasNext()
	{
		if (!checkEnd)
		{
			return true;
		}
        // Before the first next, a bounded range has more only if len is positive.
        if (!started && start < len)
        {
            return true;
        }
		// After starting, another block exists while the next start stays below len.
		if (start+step < len)
		{
			return true;
		}
		return false;
	}
	public int getEnd()
	{
		return end;
	}
	public int getStart()
	{
		return start;
	}
	public int getStep()
	{
		return step;
	}

    /**
     * Informa se esiste un limite di numero o no
     */
    public boolean isCheckEnd()
    {
        return checkEnd;
    }

    /**
     * Restituisce la lunghezza prefissata all'inizio del riferimento, in caso di
     * modalità automatica restituisce 0
     */
    public int getLen()
    {
        return len;
    }
}
