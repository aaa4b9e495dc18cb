// Stand-in for the embedded browser: a panel that keeps a URL and, once asked, shows the page in a
// JEditorPane (or the URL and the error, when the page cannot be loaded). The flags are ignored.
package com.markelsoft.embrowser;

import java.awt.BorderLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EMBrowser extends JPanel {

    private String url;
    private JEditorPane pane;

    public EMBrowser(String url, boolean flag1, boolean flag2, boolean flag3) {
        super(new BorderLayout());
        this.url = url;
    }

    public EMBrowser(String url, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        this(url, flag1, flag2, flag3);
    }

    public void initialize() {
        setPage(url);
    }

    public void setPage(String url) {
        this.url = url;
        if (pane == null) {
            pane = new JEditorPane();
            pane.setEditable(false);
            add(new JScrollPane(pane), BorderLayout.CENTER);
            revalidate();
        }
        try {
            pane.setPage(url);
        } catch (Exception e) {
            pane.setContentType("text/plain");
            pane.setText(url + "\n\n" + e);
        }
    }
}
