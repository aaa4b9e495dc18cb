/*
 * Forwards every click on the status panel, unchanged, to DupeEliminator.statusPanelClicked on the
 * program object given to the constructor.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for clicks on the status panel.
 */
public class StatusPanelMouseListener extends MouseAdapter {

	private DupeEliminator dupeEliminator = null;

	public StatusPanelMouseListener(DupeEliminator dupeEliminator) {
		super();
		this.dupeEliminator = dupeEliminator;
	}

	public void mouseClicked(MouseEvent event) {
		dupeEliminator.statusPanelClicked(event);
	}
}
