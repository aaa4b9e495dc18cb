/*
 * Holds a titled image with a scaled copy and an optional source URL, and builds these from a URL,
 * an icon or an existing thumbnail. Every factory ends in the five-argument getThumbnail that
 * takes an icon. That method waits for the image to load and draws it stretched onto a white RGB
 * image of the requested size. Default sizes are static and shared by every call that passes no
 * size. That drawing method and the URL and Thumbnail variants catch exceptions and return null
 * instead of throwing.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;

public class Thumbnail implements Serializable {
    /**
     * Defaults used by getThumbnail(title, url) and as upper bounds by the keepOriginal-only
     * variant; changing them affects all later calls.
     */
    private static int height = 40;
    private static int width = 40;

    private ImageIcon original  = null;
    private ImageIcon thumbnail = null;
    private String title        = null;
    /**
     * Null unless set by setUrl, which the URL-based factory calls.
     */
    private String url          = null;


	public Thumbnail(String title, ImageIcon original, ImageIcon thumbnail) {
        this.title      = title;
        this.original   = original;
        this.thumbnail  = thumbnail;
	}

    public String getTitle() {
		return title;
	}

    public String getUrl() {
		return url;
	}

    public void setUrl(String url) {
		this.url = url;
	}


    public ImageIcon getOriginal() {
        return original;
    }

    public ImageIcon getThumbnail() {
        return thumbnail;
    }

    public static void setDefaultWidth(int width) {
        Thumbnail.width = width;
    }

    public static void setDefaultHeight(int height) {
        Thumbnail.height = height;
    }

    public static Thumbnail getThumbnail(String title, String url) {
        return getThumbnail(title, url, width, height, true);
    }

    public static Thumbnail getThumbnail(String title, String url, int width, int height, boolean keepOriginal) {
        Thumbnail thumb = null;
		try {
            // If the image cannot be loaded, the inner call returns null, setUrl then throws
            // NullPointerException, and the catch turns that into a null result. A malformed URL
            // ends the same way.
            thumb = Thumbnail.getThumbnail(title, new ImageIcon(new URL(url)), width, height, keepOriginal);
            thumb.setUrl(url);
		}
        catch(Exception e) {
            //can't store image
		}
        return thumb;
    }

    /**
     * Clipping applies to this call only. A 30x100 original with 40x40 defaults gives a 30x40
     * thumbnail, and the defaults stay 40x40.
     */
    public static Thumbnail getThumbnail(String title, ImageIcon original, boolean keepOriginal) {
        int width = Thumbnail.width, height = Thumbnail.height;
        // clip
        if (original.getIconWidth() < width) width = original.getIconWidth();
        if (original.getIconHeight() < height) height = original.getIconHeight();

        return getThumbnail(title, original, width, height, keepOriginal);
    }

    public static Thumbnail resizeThumbnail(Thumbnail input, int dimensions) {
        return getThumbnail(input, dimensions, dimensions);
    }


    public static Thumbnail resizeThumbnail(Thumbnail input, int width, int height) {
        return getThumbnail(input, width, height);
    }

    public static Thumbnail resizeThumbnail(Thumbnail input, Dimension dim) {
        return getThumbnail(input, (int)dim.getWidth(), (int)dim.getHeight());
    }


    public static Thumbnail getThumbnail(Thumbnail input, int width, int height) {
        Thumbnail output = null;
        try {
            // Rescales from the stored original. An input built with keepOriginal false has no
            // original, so the inner call fails on it and null is returned.
            output = getThumbnail(input.getTitle(), input.getOriginal(), width, height, true);
		}
        catch (Exception e) {
            e.printStackTrace();
        }
		return output;
    }

	public static Thumbnail getThumbnail(String title, ImageIcon icon, int width, int height, boolean keepOriginal) {
        Thumbnail thumb = null;
		try {
			Image originalImage = icon.getImage();

			MediaTracker tracker = new MediaTracker(new Container());
			tracker.addImage(originalImage, 0);
			// Blocks until the image is fully loaded, since getWidth and getHeight return -1 while
			// loading.
			tracker.waitForID( 0 );

            int originalWidth = originalImage.getWidth(null);
            int originalHeight = originalImage.getHeight(null);
            double originalAspect = (double)originalWidth / originalHeight;

            // o create blank image
            // o draw image
            // o put image in thumbnail
            if (originalWidth <= 0 || originalHeight <= 0) return null;

			// Images that failed to load were rejected above. A requested width or height of 0 or
			// less makes BufferedImage throw, which the catch turns into null.
			Image thumbnailImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D thumbnailGraphics = (Graphics2D) thumbnailImage.getGraphics();
            thumbnailGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);

            thumbnailGraphics.setColor(Color.white);
            // The white fill shows through transparent pixels, since the RGB image has no alpha.
            thumbnailGraphics.fillRect(0, 0, width, height);
            // Stretched to exactly width x height without keeping the aspect ratio: a 200x100
            // image drawn at 40x40 shrinks 5 times across but only 2.5 times down.
            thumbnailGraphics.drawImage(originalImage, 0, 0, width, height, null);

            ImageIcon thumbnailIcon = new ImageIcon(thumbnailImage);

            if (!keepOriginal) {
                // Without the original, getThumbnail(Thumbnail, ...) cannot resize this result
                // later.
                icon = null;
            }

            thumb = new Thumbnail(title, icon, thumbnailIcon);
		}
		catch(Exception e) {
		}

        return thumb;
	}

}
