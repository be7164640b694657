/*
 * GUI tests that start the program through Main.main, find the visible glavniObrazacWELNOTO frame
 * and drive it the way a user would. Buttons are clicked on the event dispatch thread and private
 * text fields are read through reflection. Results can appear after a click returns, so the tests
 * poll with cekaj instead of asserting at once. Each test must call otvori before it uses obrazac,
 * and zatvoriProzore disposes every window afterwards. That keeps the next test from finding an
 * old frame or dialog.
 */
package welnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Svaki posao programa kroz obrazac koji otvara Main, sa klikovima na dugmad na niti dogadjaja.
 */
public class ObrazacTest
{
    /**
     * Matches one sample line of the report, a line starting with a space such as " P=5.0 ( 0.123
     * )". Group 1 is the token after P= and group 2 is the token between the parentheses.
     */
    private static final Pattern UZORAK = Pattern.compile("(?m)^ P=(\\S+) \\( (\\S+) \\)");

    /**
     * Set only by otvori and null until then. dugme, polje and izvestaj all read the form through
     * it.
     */
    private glavniObrazacWELNOTO obrazac;

    @After
    public void zatvoriProzore() throws Exception
    {
        // invokeAndWait makes the disposal finish before the next test starts, so otvori and
        // grafik only ever see windows opened by that test.
        SwingUtilities.invokeAndWait(() ->
        {
            for (Window prozor : Window.getWindows())
            {
                prozor.dispose();
            }
        });
    }

    @Test
    public void pokretanjeOtvaraObrazac()
    {
        otvori();
        assertEquals("Kriticna sila konzole sa oprugom na kraju", obrazac.getTitle());
        // The size is polled rather than asserted directly, since the frame may reach its final
        // size only after it appears.
        cekaj(() -> obrazac.getSize().equals(new Dimension(700, 400)));
        assertEquals(new Dimension(700, 400), obrazac.getMinimumSize());
    }

    @Test
    public void proracunDajeIzvestajIZamenjujeGa() throws Exception
    {
        otvori();
        String izvestaj = proracunaj();
        assertTrue(izvestaj.trim().startsWith("REZULTAT PRORACUNA"));
        // With the default upper bound 5000 and step 5 there are 5000 / 5 = 1000 sample lines.
        assertEquals(1000, brojUzoraka(izvestaj));
        Matcher prvi = UZORAK.matcher(izvestaj);
        prvi.find();
        // The first sample is P = 5 with the default values 5000, 5 and 500. So M = 5·sqrt(5/5000)
        // ≈ 0.158, and the expected value is tan(M) − M·(1 − 5/2500).
        double P = 5, M = 5 * Math.sqrt(P / 5000);
        assertEquals("5.0", prvi.group(1));
        assertEquals(Math.tan(M) - M * (1 - P / (500 * 5)), Double.parseDouble(prvi.group(2)), 1e-12);
        // The status field is empty again once the computation has finished.
        cekaj(() -> polje("jTextFieldStanjeProracuna").getText().isEmpty());

        polje("jTextFieldKorakProracuna").setText("250");
        // A step of 250 gives 5000 / 250 = 20 samples.
        assertEquals(20, brojUzoraka(proracunaj()));
    }

    @Test
    public void pogresanUlazDajeGreskuBezProracuna() throws Exception
    {
        otvori();
        // Three bad inputs: an empty value, a non-numeric value and a zero step. Reset runs before
        // each one, so only one field is wrong at a time.
        String[][] slucajevi = { { "jTextFieldEI", "" }, { "jTextFieldL", "pet" }, { "jTextFieldKorakProracuna", "0" } };
        for (String[] slucaj : slucajevi)
        {
            klikni("Reset");
            polje(slucaj[0]).setText(slucaj[1]);
            klikni("Proracun");
            assertTrue(slucaj[0], izvestaj().contains("GRESKA"));
            // A rejected input must leave no stored force array behind.
            assertNull(obrazac.nizVrednostiSila);
        }
    }

    @Test
    public void zaustaviPrekidaProracun() throws Exception
    {
        otvori();
        // A step of 0.01 would give 5000 / 0.01 = 500000 samples, enough time to stop midway. That
        // is why the stopped count must be below 500000.
        polje("jTextFieldKorakProracuna").setText("0.01");
        klikni("Proracun");
        // A non-empty status field means the computation has started, so the stop click does not
        // land before it.
        cekaj(() -> !polje("jTextFieldStanjeProracuna").getText().isEmpty());
        klikni("Zaustavi proracun");
        cekaj(() -> !izvestaj().isEmpty());
        int broj = brojUzoraka(izvestaj());
        assertTrue("uzoraka: " + broj, broj > 0 && broj < 500000);
    }

    @Test
    public void resetVracaPocetneVrednosti() throws Exception
    {
        otvori();
        polje("jTextFieldKorakProracuna").setText("250");
        polje("jTextFieldEI").setText("100");
        proracunaj();
        klikni("Reset");
        String[] imena = { "jTextFieldEI", "jTextFieldL", "jTextFieldKrutostOpruge", "jTextFieldGornjaGranicaProracuna", "jTextFieldKorakProracuna" };
        String[] vrednosti = { "5000.0", "5.0", "500.0", "5000.0", "5.0" };
        for (int i = 0; i < imena.length; i++)
        {
            assertEquals(imena[i], vrednosti[i], polje(imena[i]).getText());
        }
        assertEquals("", izvestaj());

        // After Reset no result is held, so Grafik shows a message and no graph frame opens.
        assertEquals("Morate prvo sprovesti proracun!!!", odgovori("Grafik", JOptionPane.OK_OPTION));
        assertNull(grafik());
    }

    @Test
    public void grafikOznacavaPromenuPredznaka() throws Exception
    {
        otvori();
        proracunaj();
        klikni("Grafik");
        Frame grafik = grafik();
        assertEquals(new Dimension(600, 300), grafik.getSize());
        Point pocetak = grafik.getLocationOnScreen();
        Robot robot = new Robot();
        // Polled because the red mark may be drawn after the frame shows. The Robot reads real
        // screen pixels, offset from the frame's top-left corner.
        cekaj(() -> crveno(robot, pocetak, 281, 284));
        // Od P = 1000 do 1100 nema promene predznaka, pa ni oznake.
        assertFalse(crveno(robot, pocetak, 150, 160));
    }

    /**
     * Da li je neka tacka ose (y od 200 do 204 u prozoru) izmedju x1 i x2 crvena.
     */
    private static boolean crveno(Robot robot, Point pocetak, int x1, int x2)
    {
        // Both ranges are inclusive, and the scan stops at the first red pixel.
        for (int x = x1; x <= x2; x++)
        {
            for (int y = 200; y <= 204; y++)
            {
                if (robot.getPixelColor(pocetak.x + x, pocetak.y + y).equals(Color.RED))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pomocPrikazujeUputstvo()
    {
        otvori();
        assertTrue(odgovori("POMOC", JOptionPane.OK_OPTION).startsWith("Program daje resenja jednacine stabilnost"));
    }

    @Test
    public void zatvoriNaNeOstavljaObrazac() throws Exception
    {
        otvori();
        assertEquals("Da li zelite da zatvorite prozor?", odgovori("Zatvori obrazac", JOptionPane.NO_OPTION));
        // Obrada klika se zavrsava na niti dogadjaja posle zatvaranja dijaloga.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(obrazac.isShowing());
    }

    private void otvori()
    {
        // If more than one matching frame is showing, the last one in Frame.getFrames order is
        // kept.
        Main.main(new String[0]);
        for (Frame prozor : Frame.getFrames())
        {
            if (prozor instanceof glavniObrazacWELNOTO && prozor.isShowing())
            {
                obrazac = (glavniObrazacWELNOTO) prozor;
            }
        }
    }

    private String proracunaj() throws Exception
    {
        klikni("Proracun");
        cekaj(() -> !izvestaj().isEmpty());
        return izvestaj();
    }

    private void klikni(String tekst) throws Exception
    {
        // invokeAndWait returns only after the click handler has run. Buttons that open a modal
        // dialog would block it, so they go through odgovori instead.
        SwingUtilities.invokeAndWait(() -> dugme(tekst).doClick());
    }

    private AbstractButton dugme(String tekst)
    {
        return nadji(obrazac, tekst);
    }

    /**
     * Depth-first search in component order. It returns the first button whose text equals tekst
     * exactly, or null when none does.
     */
    private static AbstractButton nadji(Container kontejner, String tekst)
    {
        for (Component deo : kontejner.getComponents())
        {
            if (deo instanceof AbstractButton && tekst.equals(((AbstractButton) deo).getText()))
            {
                return (AbstractButton) deo;
            }
            AbstractButton unutra = deo instanceof Container ? nadji((Container) deo, tekst) : null;
            if (unutra != null)
            {
                return unutra;
            }
        }
        return null;
    }

    private JTextComponent polje(String ime)
    {
        try
        {
            // getDeclaredField with setAccessible reaches the form's private fields. A missing
            // field becomes an AssertionError, so the test fails with the cause attached.
            java.lang.reflect.Field polje = glavniObrazacWELNOTO.class.getDeclaredField(ime);
            polje.setAccessible(true);
            return (JTextComponent) polje.get(obrazac);
        }
        catch (ReflectiveOperationException greska)
        {
            throw new AssertionError(greska);
        }
    }

    private String izvestaj()
    {
        return polje("jTextAreaRezultatiProracuna").getText();
    }

    private static int brojUzoraka(String izvestaj)
    {
        int broj = 0;
        // Counts every sample line that UZORAK matches anywhere in the report.
        Matcher uzorak = UZORAK.matcher(izvestaj);
        while (uzorak.find())
        {
            broj++;
        }
        return broj;
    }

    private static Frame grafik()
    {
        // Returns the first showing frame titled GRAFIK, or null when there is none.
        for (Frame prozor : Frame.getFrames())
        {
            if (prozor.isShowing() && "GRAFIK".equals(prozor.getTitle()))
            {
                return prozor;
            }
        }
        return null;
    }

    /**
     * Klikne dugme koje otvara modalni dijalog, daje dijalogu odgovor i vraca njegovu poruku.
     */
    private String odgovori(String dugme, int odgovor)
    {
        // invokeLater is used because doClick stays inside the modal dialog until it closes. The
        // test thread must stay free to find and answer it.
        SwingUtilities.invokeLater(() -> dugme(dugme).doClick());
        JOptionPane[] pronadjen = new JOptionPane[1];
        cekaj(() ->
        {
            for (Window prozor : Window.getWindows())
            {
                if (prozor instanceof JDialog && prozor.isShowing())
                {
                    // Relies on the JOptionPane being the first component of the dialog's content
                    // pane.
                    pronadjen[0] = (JOptionPane) ((JDialog) prozor).getContentPane().getComponent(0);
                    return true;
                }
            }
            return false;
        });
        // The message is read before answering, because the pane is hidden afterwards.
        String poruka = String.valueOf(pronadjen[0].getMessage());
        // Setting the value on the event thread closes a dialog created by JOptionPane. The
        // clicked code then receives this answer.
        SwingUtilities.invokeLater(() -> pronadjen[0].setValue(odgovor));
        cekaj(() -> !pronadjen[0].isShowing());
        return poruka;
    }

    private static void cekaj(BooleanSupplier uslov)
    {
        // Polls every 50 ms for up to 30 seconds. fail throws, which ends the loop with a failed
        // test.
        long kraj = System.currentTimeMillis() + 30000;
        while (!uslov.getAsBoolean())
        {
            if (System.currentTimeMillis() > kraj)
            {
                fail("uslov nije ispunjen za 30 s");
            }
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException greska)
            {
                // An interrupt is turned into a test failure instead of being ignored.
                throw new AssertionError(greska);
            }
        }
    }
}
