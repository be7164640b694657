/*
 * Main window that reads the beam and spring inputs, checks them and drives one
 * ProracunKriticneSile worker that it keeps for its whole life. A press on Proracun stops any
 * earlier run, sets the parameters and starts a new thread. That thread calls back NapraviNiz,
 * PopuniNiz, PodesiProgres and PodesiRezultat to fill the two result arrays, the progress field
 * and the report area. The arrays are shared between that thread and the event thread: the Grafik
 * button passes them to a chart window, Reset drops them, and the stop button only raises the
 * worker's flag.
 */
package welnoto;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class glavniObrazacWELNOTO extends JFrame
{
    /**
     * One worker serves every run, so its stop flag and parameters carry over from one run to the
     * next until Proracun sets them again.
     */
    private ProracunKriticneSile proracun;
    //nizovi za vrednost sile za pojedini korak proracuna i saodgovarajuce vrednosti jednacine stabilnosti
    double[] nizVrednostiSila;
    /**
     * Package-private. A new pair replaces both arrays at the start of each run, with a length
     * equal to that run's step count, and Reset sets both to null.
     */
    double[] nizVrednostiJednacineStabilnosti;

    public glavniObrazacWELNOTO()
    {
        initComponents();
        // The worker gets this form as the target of all its callbacks.
        proracun = new ProracunKriticneSile(this);
    }

    /**
     * Called once at the end of each run, even a stopped one; clearing the progress field shows
     * that the run has finished.
     */
    public void PodesiRezultat(String rezultat)
    {
        jTextAreaRezultatiProracuna.setText(rezultat);
        jTextFieldStanjeProracuna.setText("");
    }

    /**
     * Called by the worker once per step with the current force as text, so the field shows the
     * force reached so far.
     */
    public void PodesiProgres(String progres)
    {
        jTextFieldStanjeProracuna.setText(progres);
    }

    /**
     * Called by the worker before its first step. Fresh arrays, all 0.0, replace the old ones, so
     * a chart already open keeps the previous run's data.
     */
    public void NapraviNiz(int brojKoraka)
    {
        nizVrednostiSila = new double[brojKoraka];
        nizVrednostiJednacineStabilnosti = new double[brojKoraka];
    }

    /**
     * The index must be below the count last passed to NapraviNiz. After Reset the arrays are
     * null; a run still going then stores nothing more, but still posts its report.
     */
    public void PopuniNiz(int indeks, double sila, double vrednost)
    {
        if (nizVrednostiSila != null && nizVrednostiJednacineStabilnosti != null)
        {
            // Both arrays take the same index, so position i pairs a force with its equation
            // value, which is the pairing Grafik draws from.
            nizVrednostiSila[indeks] = sila;
            nizVrednostiJednacineStabilnosti[indeks] = vrednost;
        }
    }

    private void initComponents()
    {

        jLabel12 = new JLabel();
        jButtonZaustavi = new JButton();
        jTextFieldStanjeProracuna = new JTextField();
        jTextFieldKorakProracuna = new JTextField();
        jLabel10 = new JLabel();
        jTextFieldGornjaGranicaProracuna = new JTextField();
        jLabel8 = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jTextFieldL = new JTextField();
        jTextFieldEI = new JTextField();
        jTextFieldKrutostOpruge = new JTextField();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel9 = new JLabel();
        jLabel11 = new JLabel();
        jButtonReset = new JButton();
        jButtonProracun = new JButton();
        jButtonZatvori = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextAreaRezultatiProracuna = new JTextArea();
        jButtonPomoc = new JButton();
        jButtonGrafik = new JButton();

        // Closing the window with its frame button ends the program at once, without the question
        // the Zatvori button asks.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        jLabel12.setText("Stanje proracuna");

        //jButtonZaustavi
        jButtonZaustavi.setText("Zaustavi proracun");
        // Each button listener only forwards the event to a private handler further down.
        jButtonZaustavi.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButtonZaustaviActionPerformed(evt);
            }
        });

        // Read-only for the user; only code writes here, namely the worker with each step's force
        // and the handlers that clear it.
        jTextFieldStanjeProracuna.setEditable(false);
        jTextFieldStanjeProracuna.setForeground(Color.red);

        // Defaults shown at start. jButtonResetActionPerformed writes the same five values back,
        // so change both places together.
        jTextFieldKorakProracuna.setText("5.0");

        //jLabel10
        jLabel10.setText("Korak proracuna");

        // The default upper bound is 5000 kN; with the default step of 5, a run has 1000 steps.
        jTextFieldGornjaGranicaProracuna.setText("5000.0");

        //jLabel8
        jLabel8.setText("Gornja granica proracuna");

        //jLabel1
        jLabel1.setText("KRITICNA SILA KONZOLE SA OPRUGOM NA KRAJU");

        //jLabel2
        jLabel2.setText("EI = ");

        //jLabel4
        jLabel4.setText("L = ");

        // The defaults are L 5 m, EI 5000 kNm2 and c 500 kN/m, so c*L is 2500 kN, the force at
        // which the bracket in the stability equation reaches zero.
        jTextFieldL.setText("5.0");

        jTextFieldEI.setText("5000.0");

        jTextFieldKrutostOpruge.setText("500.0");

        jLabel6.setText("c = ");

        // jLabel3 shares a baseline row with the EI field, giving its unit; jLabel7, jLabel9,
        // jLabel11 and jLabel5 do the same for L, c, the upper bound and the step.
        jLabel3.setText("[kNm2]");

        jLabel5.setText("[kN]");

        jLabel7.setText("[m]");

        jLabel9.setText("[kN/m]");

        jLabel11.setText("[kN]");

        //jButtonReset
        jButtonReset.setText("Reset");
        jButtonReset.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButtonResetActionPerformed(evt);
            }
        });

        //jButtonProracun
        jButtonProracun.setText("Proracun");
        jButtonProracun.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButtonProracunActionPerformed(evt);
            }
        });

        //jButtonZatvori
        jButtonZatvori.setText("Zatvori obrazac");
        jButtonZatvori.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButtonZatvoriActionPerformed(evt);
            }
        });

        // Rows and columns only set a preferred size; the scroll pane lets a long report, with two
        // lines per step, be read.
        jTextAreaRezultatiProracuna.setColumns(20);
        jTextAreaRezultatiProracuna.setEditable(false);
        jTextAreaRezultatiProracuna.setRows(5);
        jScrollPane1.setViewportView(jTextAreaRezultatiProracuna);

        //jButtonPomoc
        jButtonPomoc.setText("POMOC");
        jButtonPomoc.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButtonPomocActionPerformed(evt);
            }
        });

        //jButtonGrafik
        jButtonGrafik.setText("Grafik");
        jButtonGrafik.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButtonGrafikActionPerformed(evt);
            }
        });

        // Horizontally the report area fills the width, with the input fields, units and labels in
        // one row of columns above it and the six buttons in one row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel2)
                                                        .addComponent(jLabel4)
                                                        .addComponent(jLabel6))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jTextFieldKrutostOpruge, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jTextFieldL)
                                                        .addComponent(jTextFieldEI, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel3)
                                                        .addComponent(jLabel7)
                                                        .addComponent(jLabel9))
                                                .addGap(22, 22, 22)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel8)
                                                        .addComponent(jLabel10)
                                                        .addComponent(jLabel12))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jTextFieldStanjeProracuna)
                                                        .addComponent(jTextFieldKorakProracuna, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(jTextFieldGornjaGranicaProracuna, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel5)
                                                        .addComponent(jLabel11))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 147, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 364, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(jButtonGrafik)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonPomoc)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonZaustavi)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonReset)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonProracun)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonZatvori)))
                                .addContainerGap())
        );
        // Vertically, the title and the EI, step and progress rows form one branch, while the L
        // and c rows form a second branch pushed down by a fixed 57-pixel gap. The report area
        // below takes any extra height, and the buttons share one baseline at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(57, 57, 57)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel4)
                                                        .addComponent(jTextFieldL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel7)
                                                        .addComponent(jLabel10))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel6)
                                                        .addComponent(jTextFieldKrutostOpruge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel9)
                                                        .addComponent(jLabel12)))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(jLabel1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel2)
                                                        .addComponent(jTextFieldEI, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel3)
                                                        .addComponent(jTextFieldGornjaGranicaProracuna, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel11)
                                                        .addComponent(jLabel8))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jTextFieldKorakProracuna, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel5))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jTextFieldStanjeProracuna, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonZatvori)
                                        .addComponent(jButtonProracun)
                                        .addComponent(jButtonReset)
                                        .addComponent(jButtonZaustavi)
                                        .addComponent(jButtonPomoc)
                                        .addComponent(jButtonGrafik))
                                .addContainerGap())
        );

        // Pack sizes the frame to the layout's preferred sizes; Main then replaces this with its
        // own bounds.
        pack();
    }

    /**
     * The arrays are non-null once any run has called NapraviNiz, until Reset. The chart gets
     * these very arrays, so a chart opened during a run shows entries still at 0.0 for steps not
     * yet computed.
     */
    private void jButtonGrafikActionPerformed(ActionEvent evt)
    {
        if (nizVrednostiSila != null && nizVrednostiJednacineStabilnosti != null)
        {
            // Each press opens a separate chart window, so charts of several runs can be compared
            // side by side.
            Grafik grafik = new Grafik();
            grafik.NapraviNizove(nizVrednostiSila, nizVrednostiJednacineStabilnosti);
            grafik.setVisible(true);
        }
        else
        {
            JOptionPane.showMessageDialog(null, "Morate prvo sprovesti proracun!!!");
        }
    }

    /**
     * Shows fixed help text and changes nothing in the form or the worker.
     */
    private void jButtonPomocActionPerformed(ActionEvent evt)
    {
        String poruka = "Program daje resenja jednacine stabilnost za pojedine vrednosti sile P.\r\n";
        poruka += "Potrebno je pratiti promenu vrednost jednacine stabilnost i traziti kontinualni prelaz\r\n";
        poruka += "iz plus vrednosti u minus vrednosti ili obrnuto, a preskociti skokovite promene predznaka.\r\n\r\n";
        poruka += "Mozete otvoriti grafik nakon svakog novog proracuna i porediti rezultate.\r\n";
        JOptionPane.showMessageDialog(null, poruka);
    }

    private void jButtonZatvoriActionPerformed(ActionEvent evt)
    {
        // No, Cancel or closing the dialog leave the program running.
        int odgovor = JOptionPane.showConfirmDialog(null, "Da li zelite da zatvorite prozor?");
        if (odgovor == JOptionPane.YES_OPTION)
        {
            // Ends the whole virtual machine, including a worker thread still in the middle of a
            // run.
            System.exit(0);
        }
    }

    /**
     * Any failure in Proracun, whether a NumberFormatException from non-numeric input or the range
     * check's exception, is written into the report area instead of a dialog, and no run starts.
     */
    private void jButtonProracunActionPerformed(ActionEvent evt)
    {
        try
        {
            Proracun();
        }
        catch (Exception greska)
        {
            String poruka = "REZULTAT PRORACUNA\r\n\r\n";
            poruka += "GRESKA\r\n\r\n";
            // toString gives the exception's class name followed by its message, for example
            // java.lang.NumberFormatException with the parse message.
            poruka += greska.toString();
            jTextAreaRezultatiProracuna.setText(poruka);
        }
    }

    /**
     * Parses and checks all five inputs before touching the worker, so bad input leaves a running
     * calculation alone.
     */
    private void Proracun() throws Exception
    {
        //ucitavanje i provera ulaznih podataka
        double EI = Double.valueOf(jTextFieldEI.getText());
        double L = Double.valueOf(jTextFieldL.getText());
        double c = Double.valueOf(jTextFieldKrutostOpruge.getText());
        double krajnjaVrednostSile = Double.valueOf(jTextFieldGornjaGranicaProracuna.getText());
        double korakProracuna = Double.valueOf(jTextFieldKorakProracuna.getText());
        // All five values must be positive; for example, a step of 0 would never let the counting
        // loop in run reach the bound.
        if (EI <= 0 || L <= 0 || c <= 0 || krajnjaVrednostSile <= 0 || korakProracuna <= 0)
        {
            throw new Exception("Greska u unetim podacima za proracun!!!");
        }
        
        // The old run reads the flag only after finishing a step, so it must see the flag during
        // this short pause, before DozvoliProracun clears it again.
        proracun.ZaustaviProracun();
        try
        {
            // An interrupt only ends the pause early and is otherwise ignored; the new run still
            // starts.
            Thread.sleep(10);  //daje se vreme da se zaustavi prethodni proracun
        }
        catch (InterruptedException ex)
        {

        }
        // Clears the last run's force so the field shows only the new run's progress.
        jTextFieldStanjeProracuna.setText("");

        proracun.DozvoliProracun();
        // Parameters go in before StartProracuna because run reads these fields as it starts;
        // Thread.start makes the values visible to the new thread.
        proracun.postaviEI(EI);
        proracun.postaviL(L);
        proracun.postaviC(c);
        proracun.postaviFmax(krajnjaVrednostSile);
        proracun.postaviKorak(korakProracuna);
        // The area stays blank while the run works; PodesiRezultat replaces it with the full
        // report when the run ends.
        jTextAreaRezultatiProracuna.setText("");
        proracun.StartProracuna();
    }

    /**
     * Puts back the same defaults as initComponents and drops the result arrays, so the Grafik
     * button again asks for a calculation; the worker's stop flag is left as it was.
     */
    private void jButtonResetActionPerformed(ActionEvent evt)
    {
        jTextFieldEI.setText("5000.0");
        jTextFieldL.setText("5.0");
        jTextFieldKrutostOpruge.setText("500.0");
        jTextFieldGornjaGranicaProracuna.setText("5000.0");
        jTextFieldKorakProracuna.setText("5.0");
        jTextFieldStanjeProracuna.setText("");
        jTextAreaRezultatiProracuna.setText("");
        nizVrednostiSila = null;
        nizVrednostiJednacineStabilnosti = null;
    }

    /**
     * The worker still completes its current step and then posts the report up to that point,
     * which clears this field again; the flag stays raised until the next Proracun.
     */
    private void jButtonZaustaviActionPerformed(ActionEvent evt)
    {
        proracun.ZaustaviProracun();
        jTextFieldStanjeProracuna.setText("");
    }

    /**
     * A second entry point that builds the form on the event thread and shows it at its packed
     * size, without the title and bounds that Main sets.
     */
    public static void main(String args[])
    {
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                new glavniObrazacWELNOTO().setVisible(true);
            }
        });
    }

    /**
     * Every field below is created and set up in initComponents, which the constructor calls
     * first.
     */
    private JButton jButtonGrafik;
    private JButton jButtonPomoc;
    private JButton jButtonProracun;
    private JButton jButtonReset;
    private JButton jButtonZatvori;
    private JButton jButtonZaustavi;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JTextArea jTextAreaRezultatiProracuna;
    private JTextField jTextFieldEI;
    private JTextField jTextFieldGornjaGranicaProracuna;
    private JTextField jTextFieldKorakProracuna;
    private JTextField jTextFieldKrutostOpruge;
    private JTextField jTextFieldL;
    /**
     * Shared progress display: the worker writes each step's force here, and PodesiRezultat,
     * Proracun, Reset and the stop handler clear it.
     */
    private JTextField jTextFieldStanjeProracuna;

}
