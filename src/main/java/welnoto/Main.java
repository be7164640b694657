/*
 * Entry point that opens the main form at position 50, 50 with a 700 by 400 size, which is also
 * its minimum size.
 */
package welnoto;

import java.awt.Dimension;

public class Main
{
    public static void main(String args[])
    {
        glavniObrazacWELNOTO glavni = new glavniObrazacWELNOTO();
        glavni.setTitle("Kriticna sila konzole sa oprugom na kraju");
        glavni.setBounds(50, 50, 700, 400);
        glavni.setMinimumSize(new Dimension(700, 400));
        glavni.setVisible(true);
    }
}
