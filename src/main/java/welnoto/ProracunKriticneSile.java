/*
 * Searches for the critical force on its own thread. run first counts the force steps from one
 * step up to the upper bound and has the form allocate arrays of that size. It then evaluates the
 * stability equation at each force, passes progress and each pair to the form, and sends the text
 * report at the end. The setters must be called before StartProracuna. Another thread can end a
 * run only through the volatile stop flag, which is read after each step.
 */
package welnoto;

public class ProracunKriticneSile implements Runnable
{
    private double EI;
    private double L;
    private double c;
    private double krajnjaVrednostSile;
    private double korakProracuna;
    private double rezultat;
    private Thread nit;
    private glavniObrazacWELNOTO pozivar;
    /**
     * Stays set after a stop until DozvoliProracun clears it, so a run started without that call
     * stops after its first step.
     */
    private volatile boolean zaustaviProracun;

    public ProracunKriticneSile(glavniObrazacWELNOTO obrazac)
    {
        pozivar = obrazac;
        zaustaviProracun = false;
    }

    public void StartProracuna()
    {
        nit = new Thread(this, "Nit za trazenje kriticne sile");
        nit.start();
    }

    @Override
    public void run()
    {
        double trenutnaVrednostSile = korakProracuna;
        double trenutnaVrednostJednacine = 0;
        double trenutnaVrednostM = 0;
        int brojac = 0;

        //provera broja koraka
        while (trenutnaVrednostSile <= krajnjaVrednostSile)
        {
            trenutnaVrednostSile += korakProracuna;
            brojac++;
        }
        pozivar.NapraviNiz(brojac);

        //iniciralizacija za glavnim radom
        trenutnaVrednostSile = korakProracuna;
        brojac = 0;
        String rez = " REZULTAT PRORACUNA\r\n\r\n";
        rez += " Jednacina stabilnosti: tg(M) = M [1 - P/(cL)]\r\n";
        rez += " Kriticna sila: Pkr = Mmin^2*EI/L^2\r\n\r\n";

        //glavni rad
        while (trenutnaVrednostSile <= krajnjaVrednostSile)
        {
            trenutnaVrednostM = Math.sqrt((trenutnaVrednostSile / EI)) * L;
            // For EI 5000, L 5, c 500 and P 5: M = 5 * sqrt(0.001), about 0.158, and the value is
            // tan(0.158) - 0.158 * 0.998, about 0.0016.
            trenutnaVrednostJednacine = Math.tan(trenutnaVrednostM) - trenutnaVrednostM * (1 - (trenutnaVrednostSile / (c * L)));
            rez += " ----------------------------------------------------------\r\n";
            rez += " P=" + String.valueOf(trenutnaVrednostSile) + " ( " + String.valueOf(trenutnaVrednostJednacine) + " )\r\n";
            pozivar.PodesiProgres(String.valueOf(trenutnaVrednostSile));
            pozivar.PopuniNiz(brojac, trenutnaVrednostSile, trenutnaVrednostJednacine);
            brojac += 1;
            trenutnaVrednostSile += korakProracuna;
            if (zaustaviProracun)
            {
                break;
            }
        }
        pozivar.PodesiRezultat(rez);
    }

    public void ZaustaviProracun()
    {
        zaustaviProracun = true;
    }

    public void DozvoliProracun()
    {
        zaustaviProracun = false;
    }

    public void postaviEI(double vrednost)
    {
        EI = vrednost;
    }

    public void postaviL(double vrednost)
    {
        L = vrednost;
    }

    public void postaviC(double vrednost)
    {
        c = vrednost;
    }

    public void postaviFmax(double vrednost)
    {
        krajnjaVrednostSile = vrednost;
    }

    public void postaviKorak(double vrednost)
    {
        korakProracuna = vrednost;
    }

    public double vratiRezultat()
    {
        return rezultat;
    }
}
