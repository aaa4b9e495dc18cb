/*
 * A JButton that paints no border and no focus mark, with one constructor taking no icon and one
 * that shows an ImageIcon and also keeps it in a field.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.AbstractBorder;

//********************************************************************
// A JButton subclass without a painted border or focus, optionally
// wrapping an ImageIcon.
//********************************************************************
public class MyButton extends JButton {

    //some variables
    private ImageIcon imageIcon = null;

    //********************************************************
    // Constructors.
    //********************************************************
    public MyButton(){
	super();
	// Sets the shared no-border value and also turns off border painting, so the look-and-feel
	// does not draw one either.
	setBorder(Borders.noBorder);
        setBorderPainted(false);
        setFocusPainted(false);
    }

    public MyButton(ImageIcon imageIcon){
	super(imageIcon);
        this.imageIcon = imageIcon;
	setBorder(Borders.noBorder);
        setBorderPainted(false);
        setFocusPainted(false);
    }

    //********************************************************
    // Custom border painter.
    //********************************************************
    class BorderPainter extends AbstractBorder {

        /**
         * Button whose size decides where the red fills go, rather than the x, y, w and h passed
         * to paintBorder.
         */
        private JButton b = null;

        public BorderPainter(JButton b){
            this.b = b;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, 
                int w, int h){

            System.out.println("paint border...");

            //paint
            Graphics2D g2d = (Graphics2D)g.create();
            g2d.setColor(Color.RED);
            g2d.fillRect(0, 0, b.getWidth(), b.getHeight() - 3);
            g2d.fillRect(b.getHeight(), 0, b.getWidth() - 3, 0);
            g2d.fillRect(0, 0, 0, 3);
            g2d.fillRect(0, 0, b.getWidth() + 3, b.getHeight());
        }
    }
}
