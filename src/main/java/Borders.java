/*
 * Holds shared, ready-made Swing borders as public static constants so panels and renderers reuse
 * the same instances instead of building new ones; the empty ones only add insets, given as top,
 * left, bottom, right in pixels.
 */
import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Borders has constants for several standard swing Borders.
 */
public class Borders {
	public static final Border noPaddedBorder = BorderFactory.createEmptyBorder(
			0, 0, 0, 0);	
	public static final Border emptyPaddedBorder = BorderFactory.createEmptyBorder(
			2, 2, 2, 2);
	public static final Border emptyBigPaddedBorder = BorderFactory.createEmptyBorder(
			10, 10, 10, 10);
	public static final Border emptyBiggestPaddedBorder = BorderFactory.createEmptyBorder(
			20, 20, 20, 20);
	/**
	 * Pads only left and right by 20 pixels, leaving top and bottom at zero.
	 */
	public static final Border emptyBiggestPaddedBorder2 = BorderFactory.createEmptyBorder(
			0, 20, 0, 20);
	public static final Border emptyVeryLargePaddedBorder = BorderFactory.createEmptyBorder(
			10, 60, 10, 60);
	public static final Border emptyBorder = BorderFactory.createEmptyBorder();	
	public static final Border etchedBorder = BorderFactory.createEtchedBorder();
	public static final Border loweredBorder = BorderFactory.createLoweredBevelBorder();
	public static final Border noBorder = emptyBorder;
	public static final Border raisedBorder = BorderFactory.createRaisedBevelBorder();
}
