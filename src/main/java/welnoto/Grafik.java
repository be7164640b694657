/*
 * Draws a line chart of stability-equation values against force in its own window and marks each
 * step where the value changes sign. NapraviNizove stores two parallel arrays, and every repaint
 * rescales from their largest absolute values, draws the axes and the curve, labels the marks and
 * names the axes.
 */
package welnoto;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Grafik extends JFrame
{
    private double[] nizSila;
    private double[] nizVrednosti;

    public Grafik()
    {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setBackground(Color.BLACK);
        setSize(600, 300);
        setTitle("GRAFIK");
        setVisible(true);
    }

    public void NapraviNizove(double[] sile, double[] vrednosti)
    {
        // Keeps the caller's arrays themselves, so values written into them later show on the next
        // repaint.
        nizSila = sile;
        nizVrednosti = vrednosti;
    }

    @Override
    public void paint(Graphics g)
    {
        g.clearRect(0, 0, getWidth(), getHeight());

        int marginaLeva = 50;
        int marginaDesna = 50;
        int marginaGore = 50;
        int marginaDole = 50;

        //iscratavanje koordinatnog sistema
        g.setColor(Color.WHITE);
        // The x axis lies at half the height plus the top margin; in a 300-pixel-high frame that
        // is y = 200.
        g.drawLine(marginaLeva, getHeight() / 2 + marginaGore, getWidth() - marginaDesna, getHeight() / 2 + marginaGore);
        g.drawLine(marginaLeva, marginaGore, marginaLeva, getHeight() - marginaDole);

        //racunanje razmera sa koordinatnim sistemom
        double maxSila = 0;
        double maxJednacinaStabilnosti = 0;

        for (int i = 0; i < nizSila.length; i++)
        {
            if (Math.abs(nizSila[i]) > maxSila)
            {
                maxSila = Math.abs(nizSila[i]);
            }
            if (Math.abs(nizVrednosti[i]) > maxJednacinaStabilnosti)
            {
                maxJednacinaStabilnosti = Math.abs(nizVrednosti[i]);
            }
        }

        try
        {
            // Pixels per unit: in a 600 by 300 frame, a largest force of 5000 gives 500 / 5000 =
            // 0.1, and a largest value of 2 gives 100 / 2 = 50.
            double razmeraX = (getWidth() - marginaLeva - marginaDesna) / maxSila;
            double razmeraY = (getHeight() / 2 - marginaGore) / maxJednacinaStabilnosti;
            int brojac = 0;
            // iscrtavanje tacaka
            for (int i = 0; i < nizSila.length - 1; i++)
            {
                //iscrtavanje linije, ali ne i prelaza na cvor-tacku
                g.setColor(Color.YELLOW);
                // Joins point i to point i + 1, which is why the loop stops one short of the end;
                // adding a value to y puts positive values below the axis on screen.
                g.drawLine((int) (marginaLeva + nizSila[i] * razmeraX), (int) (getHeight() / 2 + marginaGore + nizVrednosti[i] * razmeraY), (int) (marginaLeva + nizSila[i + 1] * razmeraX), (int) (getHeight() / 2 + marginaGore + nizVrednosti[i + 1] * razmeraY));

                //iscrtavanje cvor tacke
                if (((nizVrednosti[i] * nizVrednosti[i + 1]) <= 0))
                {
                    g.setColor(Color.RED);
                    // Alternating the label between 20 and 40 pixels below the axis keeps the
                    // labels of neighbouring marks apart.
                    if (brojac % 2 == 0)
                    {
                        g.drawString(String.valueOf(nizSila[i]), (int) (marginaLeva + nizSila[i] * razmeraX), getHeight() / 2 + marginaGore + 20);
                    }
                    else
                    {
                        g.drawString(String.valueOf(nizSila[i]), (int) (marginaLeva + nizSila[i] * razmeraX), getHeight() / 2 + marginaGore + 40);
                    }
                    g.fillArc((int) (marginaLeva + nizSila[i] * razmeraX), getHeight() / 2 + marginaGore, 5, 5, 0, 360);
                    brojac++;
                }
            }

            //podizanje naziva koordinatnog sistema
            g.setColor(Color.GREEN);
            g.drawString("vrednost jednacine stabilnosti", marginaLeva + 10, marginaGore);
            g.drawString("sila", marginaLeva + getWidth() - 100, getHeight() / 2 + marginaGore - 30);
            g.setColor(Color.BLACK);
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null, "Grafik nije na raspolaganju!!!");
        }
    }
}
