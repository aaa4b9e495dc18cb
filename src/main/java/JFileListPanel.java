import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Two-column table whose rows are identified by the pair of column values.
 */
public class JFileListPanel extends JTable
{
	private DefaultTableModel model = null;

	//==============================================================================//
	/**
	* method name :	JFileListPanel<Constructor> 
	* return type : None
	* @param column1
	* @param column2
	*/
	public JFileListPanel(String column1, String column2)
	{
		model = new DefaultTableModel();

		model.addColumn(column1);
		model.addColumn(column2);

		this.setModel(model);
		
		// alter column margin, header renderer
		TableColumnModel colModel = this.getColumnModel();
		int numCols = colModel.getColumnCount();
		int marginWidth = 4;
		
		colModel.setColumnMargin(marginWidth);
		
		// Each header column gets its own renderer instance.
		TableHeaderRenderer headerRenderer = new TableHeaderRenderer();
		colModel.getColumn(0).setHeaderRenderer(headerRenderer);
		headerRenderer = new TableHeaderRenderer();
		colModel.getColumn(1).setHeaderRenderer(headerRenderer);
	}
	
	//==============================================================================//
	/**
	* return type : boolean
	* add one entry to the list
	* @param col1
	* @param col2
	*/
	public boolean addEntry(String col1, String col2)
	{
		boolean result = false;
		
		try
		{
			Object rowdata[] = { col1, col2 };
			model.addRow(rowdata);
			
			result = true;
		}
		catch(Exception ex)
		{
		}
		
		return result;
	}
	
	//==============================================================================//
	/**
	* return type : boolean
	* remove one entry from the list
	* @param col1
	* @param col2
	*/
	public boolean removeEntry(String col1, String col2)
	{
		boolean result = false;
		
		try
		{
			int row = getEntryRow(col1, col2);
			
			if (row != -1)
			{
				model.removeRow(row);
			}
			
			// True even when no matching row exists. False only if removal throws.
			result = true;
		}
		catch(Exception ex)
		{
		}
		
		return result;
	}
	
	//==============================================================================//
	/**
	* return type : Vector
	* returns list of column values 
	* @param col1
	* @param col2
	*/
	public Vector getEntry(String col1, String col2)
	{
		Vector row = null;
		
		try
		{
			Vector data = getEntries();
			
			// find specified row
			int rowNumber = getEntryRow(col1, col2);
			if (rowNumber != -1)
			{
				// This is the model's own row vector, not a copy.
				row = (Vector)data.get(rowNumber);
			}
		}
		catch(Exception ex)
		{
		}
		
		return row;
	}

	//==============================================================================//
	/**
	* return type : int
	* find row number, returns -1 if no entry
	* @param col1
	* @param col2
	*/
	public int getEntryRow(String col1, String col2)
	{
		int row = -1;
		
		try
		{
			Vector data = getEntries();
			
			// find specified row; rows are stored as vectors
			Vector values = new Vector();
			values.add(col1);
			values.add(col2);
			// Vector.equals compares elements in order, so this finds the first row whose two
			// values match col1 and col2. It returns -1 if no row matches.
			int index = data.indexOf(values);
			
			if (index != -1)
			{
				row = index;
			}
		}
		catch(Exception ex)
		{
		}
		
		return row;
	}
	
	//==============================================================================//
	/**
	* return type : Vector
	* returns all entries
	*
	*/
	public Vector getEntries()
	{
		// DefaultTableModel returns its live data vector. Editing it directly sends no table
		// change events.
		return (model.getDataVector());
	}

	//==============================================================================//
	/**
	* return type : Vector
	* returns specified entry
	* @param row
	*/
	public Vector getEntry(int row)
	{
		// Unlike the lookup by values, an out-of-range row throws here instead of returning null.
		return((Vector)getEntries().get(row));
	}

}
