/*
 * Wraps a Swing table so its rows can be printed across landscape pages, saved as tab-separated
 * text or HTML, copied to the clipboard, and emailed or previewed as HTML. Printing runs from
 * print(String), which creates a PrinterJob on first use and registers this table as its
 * Printable. The job then calls print(Graphics, PageFormat, int) once per page, and each call
 * draws a scaled slice of the body plus the header. Every export goes through getLines, which
 * walks the table model row by row, skips the two track columns, and turns thumbnails, tracks and
 * strings into cell text. The page format, set in the constructor or by pageSetup, is reused by
 * later print calls, and print(String) records the title that each page footer reads.
 */
import com.markelsoft.jcontroller.IITTrack;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

//********************************************************************
// A printable JTable.
//********************************************************************
public class JPrintableTable extends JTable implements Emailable,
    Printable {

    //variables
    private DupeEliminator dupeEliminator = null;
    /**
     * Created by whichever of pageSetup or print runs first, then reused, so the job name and
     * dialog choices carry over between calls.
     */
    private PrinterJob printJob = null;
    /**
     * Starts as a landscape default, is replaced by the result of pageSetup's dialog, and is
     * handed to the job by print(String).
     */
    private PageFormat pageFormat = null;
    /**
     * Grey-filtered copy of the optional background icon; stays null when no background is given.
     */
    private Image backgroundImage = null;
    /**
     * Kept so the exports read cells by model row and column index, with the same indices the
     * DupeEliminator column constants use.
     */
    private TableModel model = null;
    /**
     * Set by print(String) just before the job starts, so the page callback can add it to each
     * footer.
     */
    private String title = null;

    //************************************************************
    // Construction and initialization.
    //************************************************************
    public JPrintableTable(DupeEliminator dupeEliminator, TableModel model){
        // Delegates with a null background, so the table stays opaque and no background image is
        // made.
        this(dupeEliminator, model, null);
    }

    public JPrintableTable(DupeEliminator dupeEliminator, 
	    TableModel model, ImageIcon background){

	super(model);
        this.dupeEliminator = dupeEliminator;
        this.model = model;

        if (background != null) {
            // GrayFilter.createDisabledImage returns a washed-out grey version of the icon's
            // image.
            backgroundImage = GrayFilter.createDisabledImage(background.getImage());
            // Non-opaque tells Swing the table does not paint every pixel of its bounds, so
            // whatever lies behind it is painted first.
            setOpaque(false);
        } 

	// Landscape is the default until pageSetup replaces it, because wide tables fit better across
	// the long edge.
	pageFormat = new PageFormat();
	pageFormat.setOrientation(PageFormat.LANDSCAPE);
    }

    //************************************************************
    // Page setup.
    //************************************************************
    public boolean pageSetup(String title){
        boolean result = false;

	try {

            DebugTools.debugOut("page setup for: " + title);

	    // Uses the same lazy creation as print(String), so a job made here is the one later
	    // printed with.
	    if(printJob == null){
	        printJob = PrinterJob.getPrinterJob();
	    }

            printJob.setJobName(title);
	    // If the dialog is cancelled, pageDialog returns the format passed in unchanged, so the
	    // previous settings survive.
	    pageFormat = printJob.pageDialog(pageFormat);

	}
	catch(Exception e){
	    e.printStackTrace();
	}

	return result;
    }

    //************************************************************
    // Prints on a worker thread.
    //************************************************************
    public boolean printOnThread(String title){
        // A null caller means the worker thread makes no status updates.
        return printOnThread(title, null);
    }

    public boolean printOnThread(String title, Object caller){

        boolean result = false;

        //print on a worker thread
	try {
            // The result only says the thread started; whether printing succeeded is recorded in
            // PrintThread and not returned here.
            new PrintThread(title, caller).start();
            result = true;
        }
        catch(Exception e){
        }

	return result;
    }

    /**
     * Runs print(String) off the calling thread, so the blocking print dialog and page rendering
     * do not hold up the caller; the caller, when given, must be a DupeEliminator because it is
     * cast to one for status messages.
     */
    class PrintThread extends Thread {
        private boolean result = false;
        private String title = null;
        private Object caller = null;

        public PrintThread(String title, Object caller){
            this.title = title;
            this.caller = caller;
        }

        public void run(){
            try {
                //update status
                if (caller != null) {
                    ((DupeEliminator)caller).setStatus("Printing " + 
                            title + "...");
                }

                // Blocks on this worker thread until the dialog closes and the job finishes;
                // print(String) catches its own exceptions and returns false for them.
                result = JPrintableTable.this.print(title);

                //update status
                if (caller != null) {
                    ((DupeEliminator)caller).setStatus("Printed " + 
                            title + ".");
                }
            }
            catch(Exception e){
                // Reached when the cast or a status update throws, since print(String) does not
                // let exceptions escape.
                if (caller != null) {
                    ((DupeEliminator)caller).setStatus("Error printing " + 
                            title + ".");
                }
            }
        }

        /**
         * Stays false until run has finished and print(String) returned true.
         */
        public boolean getResult(){
            return result;
        }
    }

    //************************************************************
    // Print method.
    //************************************************************
    public boolean print(String title){

	boolean result = false;

	try {

            // Stored before the job starts because the job calls back into the page method, which
            // reads this field for the footer.
            this.title = title;

            DebugTools.debugOut("printing: " + title);

	    if(printJob == null){
	        printJob = PrinterJob.getPrinterJob();
	    }

            printJob.setJobName(title);
	    // The job will call print(Graphics, PageFormat, int) on this table with the current page
	    // format.
	    printJob.setPrintable(this, pageFormat);

	    // printDialog returns false when the user cancels; then nothing is printed and the result
	    // stays false.
	    if(printJob.printDialog()){
		// Blocks while the job asks for pages 0, 1, 2 and so on until the page method answers
		// NO_SUCH_PAGE.
		printJob.print();
		result = true;
	    }

	}
	catch (Exception e){
	    e.printStackTrace();
	}

	return result;
    }

    //************************************************************
    // Print method called by the print job.
    //************************************************************
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {

      try {
        Graphics2D g = (Graphics2D) graphics;
        g.setColor(Color.black);

        // The table header and the table body are printed separately.
        // But first set up some calculation variables.
        int fontheight = g.getFontMetrics().getHeight();
        int fontdescent = g.getFontMetrics().getDescent();
        double tableWidth = getColumnModel().getTotalColumnWidth();
        double pageWidth = pageFormat.getImageableWidth();

        // One line of text is kept free at the bottom of the page for the footer.
        double headerheight = fontheight;
        double pageImageableHeight = pageFormat.getImageableHeight();

        double pageHeight = pageImageableHeight - headerheight;
        double scale = 1;

        // The table is only shrunk to fit the width, never enlarged, so a narrow table prints at
        // scale 1. For example, a 900-wide table on a 720-wide page gives scale 0.8.
        if (tableWidth >= pageWidth) {
          scale = pageWidth / tableWidth;
        }

        double headerHeightOnPage = getTableHeader().getHeight() * scale;

        double tableWidthOnPage = tableWidth * scale;

        // With row height 16 and margin 1 at scale 0.8, one row takes 17 × 0.8 = 13.6 units.
        double oneRowHeight = (getRowHeight() + getRowMargin()) * scale;
        // Example: imageable height 540 and font height 12 give pageHeight 528; a 20-high header
        // scaled to 16 leaves 512, and 512 / 13.6 = 37.6, which truncates to 37 whole rows per
        // page.
        int numRowsOnAPage = (int) ((pageHeight - headerHeightOnPage) / oneRowHeight);
        // Only whole rows count, so each page shows exactly numRowsOnAPage rows; in the example 37
        // × 13.6 = 503.2.
        double pageHeightForTable = oneRowHeight * numRowsOnAPage;
        // With 100 rows and 37 per page, ceil(100 / 37) = 3 pages.
        int totalNumPages = (int) Math.ceil((double) getRowCount() /
            numRowsOnAPage);

        // The job stops asking for pages once this answer comes back.
        if (pageIndex >= totalNumPages) {
          return NO_SUCH_PAGE;
        }

        // Moves the origin to the printable corner, so all later coordinates start at the
        // imageable area.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        StringBuffer sb = new StringBuffer();

        sb.append("Page: ");
        sb.append(String.valueOf(pageIndex + 1));
        sb.append(" of ");
        sb.append(String.valueOf(totalNumPages));

        if (title != null) {
            sb.append(" for ");
            sb.append(title);
        }

        sb.append(" printed at ");
        // The timestamp is taken as each page renders. The footer baseline at pageHeight +
        // fontheight - fontdescent equals imageable height minus descent, so the descenders end on
        // the bottom edge, e.g. 540 - 3 = 537.
        sb.append(new Date());

        //bottom left
        g.drawString(sb.toString(), 0, (int)(pageHeight + fontheight -
            fontdescent));

        // Leaves room for the header above the rows.
        g.translate(0f, headerHeightOnPage);
        // Shifts the whole table up by the slices on earlier pages, so this page's rows land under
        // the header; for page index 1 in the example the shift is 503.2.
        g.translate(0f, -pageIndex * pageHeightForTable);

        // If this piece of the table is smaller than the size available,
        // clip to the appropriate bounds.
        if (pageIndex + 1 == totalNumPages) {
          // On the last page only the leftover rows exist; in the example 100 - 37 × 2 = 26 rows.
          int rowsOnLastPage = getRowCount() - numRowsOnAPage * pageIndex;
          // The clip is given in the shifted table coordinates, so its y of pageHeightForTable ×
          // pageIndex cancels the upward shift and lines up with the top of this page's slice; its
          // height covers only the leftover rows, 26 × 13.6 = 353.6, rounded up.
          g.setClip(0, (int) (pageHeightForTable * pageIndex),
              (int) Math.ceil(tableWidthOnPage),
              (int) Math.ceil(oneRowHeight * rowsOnLastPage));
        }
        // else clip to the entire area available.
        else {
          // Every page but the last is clipped to the full slice of whole rows.
          g.setClip(0, (int) (pageHeightForTable * pageIndex),
              (int) Math.ceil(tableWidthOnPage),
              (int) Math.ceil(pageHeightForTable));

        }

        // paint draws the whole table, and the clip limits it to this page's rows; the clip was
        // set before scaling, so it is in page units.
        g.scale(scale, scale);
        paint(g);
        // Scaling is undone before the translations are reversed, so the reversing offsets are
        // also in unscaled page units.
        g.scale(1 / scale, 1 / scale);
        // These two shifts undo the earlier ones, bringing the origin back to the printable corner
        // for the header.
        g.translate(0f, pageIndex * pageHeightForTable);
        g.translate(0f, -headerHeightOnPage);
        // Clips to the header strip at the top of the page.
        g.setClip(0, 0, (int) Math.ceil(tableWidthOnPage),
            (int) Math.ceil(headerHeightOnPage));
        g.scale(scale, scale);
        // The header gets the same scale as the body, so its columns line up with the rows below.
        getTableHeader().paint(g); //paint header at top

        return Printable.PAGE_EXISTS;

      }
      catch (Exception e){
      }

      return Printable.PAGE_EXISTS;
    }

    //************************************************************
    // Save in TXT.
    //************************************************************
    public boolean save(String path){

        boolean result = false;

	try {

            // Plain text with the DupeEliminator top status as its first line, then the header and
            // one tab-separated line per row.
            String[] lines = getLines(false, null, 
                dupeEliminator.getTopStatus(), true);

            // Any file already at the path is removed before the new content is written.
            if(Tools.doesFileExist(path)){
                Tools.deleteFile(path);
            }

            FileOutputStream out = new FileOutputStream(new File(path));

            // If getLines failed and returned null, nothing is written and the result stays false.
            if(lines != null){

                for(String s: lines){
                    // getBytes uses the platform's default charset, so the file encoding follows
                    // the machine.
                    out.write(s.getBytes());
                    out.write("\n".getBytes());
                }

                out.close();
                result = true;
            }
        }
        catch(Exception e){
        }

        return result;
    }

    //************************************************************
    // Save in HTML.
    //************************************************************
    public boolean saveHTML(String title, String path, boolean isEmbedded){

        boolean result = false;

	try {

            // isEmbedded decides whether the page gets the refresh-button form.
            String[] lines = getLines(true, title, 
                dupeEliminator.getTopStatus(), isEmbedded);

            if(Tools.doesFileExist(path)){
                Tools.deleteFile(path);
            }

            FileOutputStream out = new FileOutputStream(new File(path));

            // This and the later elapsed-time call bracket the write to show how long saving took.
            Tools.showElapsedTime("saving HTML..");

            if(lines != null){

                for(String s: lines){
                    out.write(s.getBytes());
                    out.write("\n".getBytes());
                }

                out.close();
                result = true;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        Tools.showElapsedTime("saved HTML.");

        return result;
    }

    //************************************************************
    // Copy.
    //************************************************************
    public boolean copy(String title){

        boolean result = false;

	try {

            StringBuffer sb = new StringBuffer();
            // If getLines returns null, lines.length throws and the catch leaves the result false.
            String[] lines = getLines(false, null, 
                dupeEliminator.getTopStatus(), true);

            //write to string
            int len = lines.length;
            System.out.println("got " + len + " lines...");

            for(int i = 0; i < len; i++){
                System.out.println("line #" + (i+1) + ": " + lines[i]);

                sb.append(lines[i]);
                sb.append("\n");
            }

            System.out.println("to clipboard: " + sb.toString());

            // The result is whatever ClipboardTools reports for setting the clipboard text.
            result = ClipboardTools.setClipboardContents(sb.toString());

        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    //************************************************************
    // Email.
    //************************************************************
    public boolean email(String email, String title){
        // Sends with an empty recipient name.
        return email("", email, title);
    }

    public boolean email(String name, String email, String title){

        boolean result = false;

	try {

            //string buffer
            StringBuffer sb = new StringBuffer();

            //html
            String lines[] = getLines(true, title, 
                dupeEliminator.getTopStatus(), true);

            //concat
            for(String s : lines){
                // Lines are joined with no separator; lines that need a break already end in a
                // newline, and HTML ignores the rest.
                sb.append(s);
            }

            //email
            result = DupeEliminator.emailHtmlInfo(name, email, title, 
                sb.toString());
        }
        catch(Exception e){
        }

        return result;
    }

    //************************************************************
    // Preview email.
    //************************************************************
    public String previewEmail(String name, String email, String title){

        String path = null;

	try {

            //string buffer
            StringBuffer sb = new StringBuffer();

            //html
            String[] lines = getLines(true, title, 
                dupeEliminator.getTopStatus(), true);

            //concat
            for(String s : lines){
                sb.append(s);
            }

            //write to file
            path = "emailPreview.html";
            // The path is assigned before saving, so a failure here still returns the file name,
            // while a failure in getLines or in joining the lines returns null.
            Tools.saveFile(path, sb.toString());
        }
        catch(Exception e){
        }

        return path;
    }

    //************************************************************
    // Returns an HTML version of the table.
    //************************************************************
    private String getHTML(boolean isEmbedded){

        StringBuffer sb = new StringBuffer();

	try {

            // HTML without a title or subtitle, each line followed by a newline; on failure
            // whatever was built so far is returned.
            String[] lines = getLines(true, null, isEmbedded);
            int len = lines.length;

            for(int i = 0; i < len; i++){
                sb.append(lines[i]);
                sb.append("\n");
            }
        }
        catch(Exception e){
        }

        return sb.toString();
    }

    //************************************************************
    // Returns the contents of the table as text or HTML lines.
    //************************************************************
    private String[] getLines(){
        // Plain text with no title and no subtitle.
        return getLines(false, null, true);
    }

    public String[] getLines(boolean html, String title, boolean isEmbedded){
        // Passes a null subtitle, so no status row is added.
        return getLines(html, title, null, isEmbedded);
    }

    /**
     * Builds the export as a list of lines. In HTML mode it writes a page head, an optional
     * subtitle row, a header row, one row per model row and a closing legend. In text mode it
     * writes an optional subtitle line, a tab-separated header and tab-separated rows. Any
     * uncaught exception makes the method return null.
     */
    public String[] getLines(boolean html, String title, String subtitle, 
        boolean isEmbedded){
        String[] result = null;

        try {

            // Collects finished lines; the header and each row are built in sb and added once
            // complete.
            ArrayList al = new ArrayList();
            StringBuffer sb = new StringBuffer();

	    int row = 0;
            model.getColumnCount();
            int totalRows = model.getRowCount();
            int totalColumns = model.getColumnCount();
	    int col = -1;
            String str = "";

            // Row background colours alternate in HTML mode, starting with green for the first
            // row.
            String evenColor = "bgcolor=\"green\"";
            String oddColor = "bgcolor=\"white\"";
            String currentColor = evenColor;

            // In HTML mode sb first gets the page head and the opening tags; they end up in the
            // same list entry as the header row.
            if(html){
                //header
                sb.append("<html>\n");
                sb.append("<header>\n");
                sb.append("<title>");
                sb.append(title);
                sb.append("</title>\n");

                //css
                sb.append("<style type=\"text/css\">\n");
                sb.append("body {\n");
                sb.append("font-family: Georgia, \"Times New Roman\", Times, serif;\n");
                sb.append("font-size: 14px;\n");
                sb.append("margin: 0px;\n");
                sb.append("padding: 0px;\n");
                sb.append("}\n");
                sb.append("</style>\n");

                sb.append("</header>\n");
                sb.append("<body>\n");
                // The refresh button is only for standalone pages, not for embedded or emailed
                // copies.
                if(!isEmbedded){
                    sb.append("<form>\n");
                    sb.append("<input type=\"button\" value=\"Refresh\" onclick=\"window." +
                        "location.reload(true)\"><br>\n");
                }
                sb.append("<table id=\"mainTable\" name=\"mainTable\">\n");
                sb.append("<tr>\n");
                sb.append("<td>\n");
                sb.append("<table>\n");

                //title (optional)
                if(subtitle != null){
                    sb.append("<tr>\n");
                    sb.append("<td colspan=\"\n");
                    sb.append(totalColumns);
                    sb.append("\"><b>");
                    sb.append(subtitle);
                    sb.append("</b><br></td></tr>\n");
                }

                //table header
                sb.append("<tr>");

            }
            else if(subtitle != null){
                //title (optional) as plain text
                al.add(stripHtml(subtitle).replaceAll("<[^>]*>", ""));
            }

            String columnName = null;

	    // In both modes the header is built in sb; text mode puts a tab after each name, including
	    // the last one.
	    for(col = 0; col < totalColumns; col++){

                //don't store track object (15) or dupe track (16) columns
                if((col == DupeEliminator.COLUMN_TRACK) ||
                    (col == DupeEliminator.COLUMN_DUPETRACK)){
                    // Skipped here and in the rows, so header and data columns stay aligned.
                    continue;
                }

                if(html){
                    sb.append("<td bgcolor=\"#fff6e6\">");
                }

                //get column name
                columnName = model.getColumnName(col);

                //write column name
                sb.append(columnName);

                if(html){
                    sb.append("&nbsp;&nbsp;</td>");
                }
                else {
                    sb.append("\t");
                }
            }

            if(html){
                //end table header
                sb.append("</tr>");
            }

            //store table header
            al.add(sb.toString());

            // Holds the row's track object, which the name column uses even though the track
            // column itself is not exported.
            Object obj = null;

	    // One line per model row, in model order.
	    for(row = 0; row < totalRows; row++){
                //track object
                obj = model.getValueAt(row, DupeEliminator.COLUMN_TRACK);

                //reset string buffer
                sb.setLength(0);

                if(html){
                    //write row start
                    sb.append("<tr>");
                }

	        for(col = 0; col < totalColumns; col++){

                    //don't store track object (15) or dupe track (16) columns
                    if((col == DupeEliminator.COLUMN_TRACK) ||
                        (col == DupeEliminator.COLUMN_DUPETRACK)){
                        continue;
                    }

                    //get value
                    Object value = model.getValueAt(row, col);

                    // A value that is not a Thumbnail, an IITTrack or a String makes the String
                    // cast throw, and the cell becomes empty.
                    try {

                        //treat missing values as empty
                        if(value == null){
                            // A null value becomes an empty string, which the String cast below
                            // accepts.
                            value = "";
                        }

                        // Thumbnails are matched by identity (==) against the shared status images
                        // held by dupeEliminator; any other thumbnail falls through to its URL.
                        if(value instanceof Thumbnail){

                            //original?
                            if(value == dupeEliminator.originalThumbnail){
                                if(html){
                                    //original image
                                    str = "<image src=\"" +
                                        "http://www.vendor.example/images/original_24.png\">";
                                }
                                else {
                                    str = "original";
                                }
                            }
                            //duplicate?
                            else if(value == dupeEliminator.dupeThumbnail){
                                if(html){
                                    str = "<image src=\"" +
                                        "http://www.vendor.example/images/dupes2_24.png\">";
                                }
                                else {
                                    str = "dupe";
                                }
                            }
                            //dead track?
                            else if(value == dupeEliminator.deadThumbnail){
                                if(html){
                                    str = "<image src=\"" +
                                        "http://www.vendor.example/images/dead2_24.png\">";
                                }
                                else {
                                    str = "dead";
                                }
                            }
                            //dead duplicate track?
                            else if(value == dupeEliminator.deadDupeThumbnail){
                                if(html){
                                    str = "<image src=\"" +
                                        "http://www.vendor.example/images/deaddupe_24.png\">";
                                }
                                else {
                                    str = "deaddupe";
                                }
                            }
                            //thumb?
                            else if(value == dupeEliminator.artworkThumbnail){
                                if(html){
                                    str = "<image src=\"" +
                                        "http://www.vendor.example/images/artwork_24.png\">";
                                }
                                else {
                                    str = "artwork";
                                }
                            }
                            else {
                                //get url
                                str = ((Thumbnail)value).getUrl();
                            }

                            //status?
                            if(str == null){
                                // A thumbnail with no URL shows as "none", or as "no artwork" in
                                // the artwork column.
                                str = "none";
                                if(col == DupeEliminator.COLUMN_ARTWORK){
                                    str = "no artwork";
                                }
                            }
                        }
                        else if(value instanceof IITTrack){
                            //location
                            str = ((IITTrack)value).getLocation();
                        }
                        else {
                            // Strings are used as they are.
                            str = (String)value;
                        }
                    }
                    catch(Exception e){
                        //ignore
                        str = "";
                    }

                    //modify html?
                    String strModified = null;

                    if(html){
                        // HTML output keeps bold, italic, line-break and space markup and drops
                        // only the html wrapper and anchor tags; text output drops them all.
                        strModified = stripHtmlPartial(str);
                    }
                    else {
                        strModified = stripHtml(str);
                    }

                    if(html){
                        sb.append("<td ");
                        // Column indices are model indices, so model columns 0 and 1 keep the
                        // default background and all later cells take the row colour.
                        if (col > 1){
                            sb.append(currentColor);
                        }
                        sb.append(">");

                        //name column (4) shows the track name
                        if(col == DupeEliminator.COLUMN_SONGNAME){
                            //track
                            IITTrack t1 = null;

                            // The track comes from the row's track column read earlier, not from
                            // this cell.
                            if(obj instanceof IITTrack){
                                t1 = (IITTrack)obj;
                            }

                            String trackName = t1.getName();
              
                            // A track with no name is shown as a single space.
                            if(trackName == null){
                                trackName = " ";
                            }            

                            //name
                            sb.append(escapeHtml(trackName));
                        }
                        else {
                            // Cells other than the name column get the stripped value without
                            // escaping, so any markup left in them is passed through.
                            sb.append(strModified);
                        }
                    }
                    else {
                        sb.append(strModified);
                    }

                    if(html){
                        //end cell
                        sb.append("&nbsp;&nbsp;</td>");
                    }
                    else {
                        // A tab follows every cell, so text lines end with a trailing tab.
                        sb.append("\t");
                    }
                }

                if(html){
                    //end html row
                    sb.append("</tr>\n");

                    //update color
                    if(currentColor.equals(evenColor)){
                        // Colours toggle after each row: row 0 green, row 1 white, row 2 green.
                        currentColor = oddColor;
                    }
                    else {
                        currentColor = evenColor;
                    }
                }

                //store row
                al.add(sb.toString());
	    }

            // Closing tags and the legend are added as separate lines after the rows.
            if(html){
                al.add("</table>\n");
                al.add("</td>\n");
                al.add("</tr>\n");
                al.add("</table>\n");
                al.add("</body>\n");
                // Closes the form only when it was opened.
                if(!isEmbedded){
                    al.add("</form>\n");
                }
                // The legend shows each status image with its meaning.
                al.add("<p>");
                al.add("<b>LEGEND:&nbsp;&nbsp;</b>");
                al.add("<b>Original:&nbsp;</b>");
                al.add("<image src=\"" +
                    "http://www.vendor.example/images/original_24.png\">&nbsp;&nbsp;&nbsp;");
                al.add("<b>Duplicate:&nbsp;</b>");
                al.add("<image src=\"" +
                    "http://www.vendor.example/images/dupes_24.png\">&nbsp;&nbsp;&nbsp;");
                al.add("<b>Dead link:&nbsp;</b>");
                al.add("<image src=\"" +
                    "http://www.vendor.example/images/dead_24.png\">&nbsp;&nbsp;&nbsp;");
                al.add("<b>Dead link/duplicate:&nbsp;</b>");
                al.add("<image src=\"" +
                    "http://www.vendor.example/images/deaddupe_24.png\">&nbsp;&nbsp;&nbsp;");
                al.add("<b>Has artwork:&nbsp;</b>");
                al.add("<image src=\"" +
                    "http://www.vendor.example/images/artwork_24.png\">&nbsp;&nbsp;&nbsp;");
                // No closing newline, so the last line ends the page as-is.
                al.add("</html>");
            }

            //return fields and values
            result = (String[])al.toArray(new String[0]);

        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Exports every model column, including the two track columns that getLines skips, as
     * tab-separated lines with no header or subtitle. Tracks are described by getTrackInfo, and
     * only ImageCellRenderer's shared original and duplicate thumbnails become words.
     */
    public String[] getLinesNoHeader(){
        String[] result = null;

        try {
            ArrayList al = new ArrayList();
            StringBuffer sb = new StringBuffer();

	    int row = 0;
	    int col = -1;
            String str = "";

            int totalRows = model.getRowCount();
            int totalColumns = model.getColumnCount();

	    for(row = 0; row < totalRows; row++){

                //reset string buffer
                sb.setLength(0);

	        for(col = 0; col < totalColumns; col++){
                    //get field value
                    Object value = model.getValueAt(row, col);

                    try {
                        if(value == null){
                            value = "";
                        }

                        if(value instanceof Thumbnail){
                            // Identity comparison with ImageCellRenderer's shared thumbnails, not
                            // the ones held by dupeEliminator that getLines uses.
                            if(value == ImageCellRenderer.thumbnailOriginal){
                                str = "orig";
                            }
                            else if(value == ImageCellRenderer.thumbnailDuplicate){
                                str = "dupe";
                            }
                            else {
                                str = ((Thumbnail)value).getUrl();
                            }

                            if(str == null){
                                str = "none";
                            }
                        }
                        else if(value instanceof IITTrack){
                            // Tracks are described by dupeEliminator.getTrackInfo rather than by
                            // location as in getLines.
                            str = dupeEliminator.getTrackInfo((IITTrack)value);
                        }
                        else {
                            str = (String)value;
                        }
                    }
                    catch(Exception e){
                        // Any failure for one cell leaves that cell empty without dropping the
                        // row.
                        str = "";
                    }
 
                    //write field value
                    sb.append(str);

                    //separate with tab
                    sb.append("\t");
                }

                //store table row
                al.add(sb.toString());
            }

            //return fields and values
            result = (String[])al.toArray(new String[0]);

        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    //********************************************************
    // Returns one table row as a tab separated line.
    //********************************************************
    public String getLine(int row){
        // Formats a single model row with the same cell rules as getLinesNoHeader, ending in a
        // trailing tab; returns null if anything outside the per-cell handling throws.
        String result = null;

        try {
            StringBuffer sb = new StringBuffer();

	    int col = -1;
            String str = "";

            int totalColumns = model.getColumnCount();

	    for(col = 0; col < totalColumns; col++){
                //get field value
                Object value = model.getValueAt(row, col);

                try {
                    if(value == null){
                        value = "";
                    }

                    if(value instanceof Thumbnail){
                        if(value == ImageCellRenderer.thumbnailOriginal){
                            str = "orig";
                        }
                        else if(value == ImageCellRenderer.thumbnailDuplicate){
                            str = "dupe";
                        }
                        else {
                            str = ((Thumbnail)value).getUrl();
                        }

                        if(str == null){
                            str = "none";
                        }
                    }
                    else if(value instanceof IITTrack){
                        str = dupeEliminator.getTrackInfo((IITTrack)value);
                    }
                    else {
                        str = (String)value;
                    }
                }
                catch(Exception e){
                    str = "";
                }
 
                //write field value
                sb.append(str);

                //separate with tab
                sb.append("\t");
            }

            //return string
            result = sb.toString();

        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    //************************************************************
    // Strips HTML from the passed string.
    //************************************************************
    public static String stripHtml(String s){

        // Example: "<html><b>Song</b><br>Artist</html>" becomes "Song Artist". A null input throws
        // inside the try, and null is returned.
        String result = null;

        try {
            // The patterns have no regex metacharacters, so replaceAll matches them literally.
            result = s.replaceAll("<html>", "");
            result = result.replaceAll("</html>", "");
            result = result.replaceAll("<br>", " ");
            result = result.replaceAll("<b>", "");
            result = result.replaceAll("</b>", "");
            result = result.replaceAll("<i>", "");
            result = result.replaceAll("</i>", "");
            result = result.replaceAll("&nbsp;", " ");
            // A closing anchor becomes a space so the words on either side stay apart.
            result = result.replaceAll("</a>", " ");
            // The opening anchor is removed only at the very start; anchors elsewhere keep their
            // opening tag.
            if (result.startsWith("<a href=\"javascript:void()\">")) {
                result = result.substring("<a href=\"javascript:void()\">".length());
            }
        }
        catch(Exception e){
        }

        return result;
    }

    //************************************************************
    // Escapes the passed plain text for use in HTML.
    //************************************************************
    private static String escapeHtml(String s){
        // Replaces the five characters that are special in HTML; e.g. "Rock & Roll" becomes "Rock
        // &amp; Roll". The builder starts at the input length and grows as entities are added.
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    //************************************************************
    // Strips partial HTML from the passed string.
    //************************************************************
    public static String stripHtmlPartial(String s){

        // Like stripHtml but leaves bold, italic, line-break and &nbsp; markup in place, so HTML
        // exports keep that formatting.
        String result = null;

        try {
            result = s.replaceAll("<html>", "");
            result = result.replaceAll("</html>", "");
            result = result.replaceAll("</a>", " ");
            if (result.startsWith("<a href=\"javascript:void()\">")) {
                result = result.substring("<a href=\"javascript:void()\">".length());
            }
        }
        catch(Exception e){
        }

        return result;
    }

}
