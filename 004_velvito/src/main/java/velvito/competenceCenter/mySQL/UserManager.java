/*
 * Runs a window for managing the 'users' table of a MySQL database. The left side holds the login
 * fields, a tree of profiles and the action buttons. The right side is a CardLayout stack of
 * result, user-form, row-query and new-table cards. A successful Connect builds a JDBC URL, fills
 * the tree with the 'profile' column of 'users' and enables the buttons. Selecting a leaf, or
 * pressing a button, routes through parseUser or actionPerformed to the MySQL helper, and querry
 * renders the results as HTML tables. The widgets are static and shared, and the selected node,
 * id_nr and profile carry state from one action to the next.
 */
package velvito.competenceCenter.mySQL;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import velvito.VelviTo;
import velvito.competenceCenter.XMLHelpExpert;
import velvito.utilities.MessageWindow;

/**
* Main Class for the table 'users'.<br>
* The methods to handle the management of the table 'users'  
* are activated with buttons from this Window.
*/
public class UserManager extends Frame
implements ActionListener 
{
	/**
	 * Static, so it is shared by every UserManager. It is declared before the text fields below,
	 * so their static initializers see this default when they build their starting text.
	 * createNewUser and editUser overwrite it with the value the MySQL helper returns.
	 */
	private static String profile  = "Mustermann";
	/**
	 * Set from databaseTextField on each connect and used as the label of that connection's tree
	 * node.
	 */
	private static String database = "";
	/**
	 * Its label doubles as the connection state: connect() tests for "Connect" to decide between
	 * connecting and disconnecting, and it flips the label afterwards.
	 */
	private static JButton connectButton          = new JButton("Connect");
	/**
	 * This button and tableQuerryButton share the label "Querry", so actionPerformed tells them
	 * apart by object identity, not by text.
	 */
	private JButton fieldQuerryButton             = new JButton("Querry");
	private JButton tableQuerryButton             = new JButton("Querry");
	private JButton newTableButton                = new JButton("createTable");
	/**
	 * Its label selects the action: actionPerformed calls editUser only for the exact text
	 * "Editing done". Any other text calls createNewUser, including this initial label and "Create
	 * User".
	 */
	private static JButton editUserButton         = new JButton("Edit User - Done");
	private static JButton deleteUserButton       = new JButton("Delete User");
	private static JButton showAllUserButton      = new JButton("ShowAllUsers");
	private static JButton callEditUserButton     = new JButton("Edit User");
	private static JButton prepareNewUserButton   = new JButton("New User");
	private static JButton helpButton             = new JButton("<html><font color=#0000ff>Help");
	private static JButton prepareQuerryRowButton = new JButton("Querry row");
	/**
	 * Holds the cards "tableQuerry", "User", "RowQuerry" and "NewTable". CardLayout shows the
	 * first card added until cl.show switches it.
	 */
	private static JPanel stackPanel;

	// Text fields for the user data
	private static JTextField fNameTextField           = new JTextField("Peter");
	private static JTextField lNameTextField           = new JTextField(""+profile);
	private static JTextField pwTextField              = new JTextField();
	private static JTextField telefoneTextField        = new JTextField("001");
	private static JTextField institutionTextField     = new JTextField("EXU");
	private static JTextField matrikelTextField        = new JTextField("0000");
	private static JTextField emailTextField           = new JTextField("Peter."+profile+"@mail.example");
	private static JTextField userTextField            = new JTextField();
	private static JTextField profileTextField         = new JTextField(""+profile);
	private static JPasswordField passwordTextField    = new JPasswordField();
	/**
	 * Copied from VelviTo.database once, when this class is initialised, so later changes to that
	 * field are not reflected here.
	 */
	private static JTextField databaseTextField        = new JTextField(""+VelviTo.database);
	/**
	 * JLabels are used as result panes because they render the HTML that querry returns.
	 */
	private static JLabel fieldQuerryTextarea          = new JLabel();
	private static JLabel tableQuerryTextarea          = new JLabel();
	private static JLabel messageLabel                 = new JLabel("<html><font color=#ff0000>Enter Database, User, Password and click 'Connect'!");
	// This is where we store the fields
	private static JTextField[] formatTextfields;
	private static JTextField tableNameTextField;
	private static JComboBox[] formatComboBox;
	// This is where we store the table querry fields
	private static JTextField querryPanelTableTextField  = new JTextField("users");
	private static JTextField querryPanelColumnTextField = new JTextField("lname");
	private static JTextField querryPanelValueTextField  = new JTextField("Sampleman");	
	// A container for field format definition 
	private static JPanel newTablePanel_CenterPanel    = new JPanel();
	private static JButton newTableNrOfFields_Button   = new JButton("select");
	private static JTextField newTableNrOfFields_TextField = new JTextField();
	/**
	 * Key of the row being edited, passed first to mySQL.editUser. It is loaded from column 1 when
	 * Edit User is pressed and set to "1" by New User.
	 */
	private String id_nr                       = "0";

	/**
	 * Same CardLayout object as stackPanel.getLayout(); it is cached once stackPanel is built.
	 */
	private CardLayout cl;
	MySQL mySQL;	
	 
	protected DefaultMutableTreeNode rootNode;		
	protected JTree tree; 
	/**
	 * Most recently selected tree node, or null after the selection is cleared. The edit and
	 * delete actions read it.
	 */
	private DefaultMutableTreeNode node;
	private DefaultTreeModel treeModel;
	/**
	 * Database node added under rootNode by the latest successful connect. createNewUser inserts
	 * new profiles beneath it.
	 */
	private DefaultMutableTreeNode category;

//------------------------------------------------------------------------------
	public UserManager(String title)
	{
    super(title);
    // Enabling window events lets the processWindowEvent override receive WINDOW_CLOSING without a
    // registered listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);	
		setSize(new Dimension(800,590));
		setLocation(50,50);
    setLayout(new BorderLayout());
		add("Center",getLoginPanel());
		validate();    
		setVisible(true);		
		// The window is built and shown before the MySQL helper exists; every button handler
		// reaches the database through this field.
		mySQL = new MySQL();
	}
//------------------------------------------------------------------------------
/**
* Construct the login panel in a JSplit
*/
	private JSplitPane getLoginPanel()
	{
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel southPanel = new JPanel(new GridLayout(0,1));
		JPanel northPanel = new JPanel(new GridLayout(0,1));
		northPanel.add(new JLabel("<html><font color=#0000ff>Host:Port/Database</font> "));
		northPanel.add(databaseTextField);		
		JPanel northUserRow = new JPanel(new GridLayout(0,4));
		northUserRow.add(new JLabel("<html><font color=#0000ff>User </font> "));
		northUserRow.add(userTextField);
		northUserRow.add(new JLabel("<html><font color=#0000ff>Password </font> "));
		northUserRow.add(passwordTextField);
		northPanel.add(northUserRow);
		mainPanel.add("North",northPanel);
		// Create a tree that allows one selection at a time.
		mainPanel.add("Center",getLoginTree());		
		// Buttons for communication		
		southPanel.add(messageLabel);
		// Four columns, so the seven buttons wrap onto two rows.
		JPanel buttonPanel = new JPanel(new GridLayout(0,4));
		connectButton.setMargin(new Insets(0,0,0,0));
		showAllUserButton.setMargin(new Insets(0,0,0,0));
		deleteUserButton.setMargin(new Insets(0,0,0,0));
		callEditUserButton.setMargin(new Insets(0,0,0,0));
		prepareNewUserButton.setMargin(new Insets(0,0,0,0));
		prepareQuerryRowButton.setMargin(new Insets(0,0,0,0));
		buttonPanel.add(connectButton);
		buttonPanel.add(deleteUserButton);
		buttonPanel.add(callEditUserButton);
		buttonPanel.add(prepareNewUserButton);
		buttonPanel.add(prepareQuerryRowButton);
		buttonPanel.add(showAllUserButton);
		buttonPanel.add(helpButton);
		southPanel.add(buttonPanel);
		mainPanel.add("South",southPanel);
		   
		// Every button reports to this one actionPerformed, which dispatches on e.getSource().
		connectButton.addActionListener(this);
		callEditUserButton.addActionListener(this);
      deleteUserButton.addActionListener(this);		     
		prepareNewUserButton.addActionListener(this);		
		prepareQuerryRowButton.addActionListener(this);		
		newTableNrOfFields_Button.addActionListener(this);
		showAllUserButton.addActionListener(this);
      helpButton.addActionListener(this);		
		// Enable
		callEditUserButton.setEnabled(false);
      deleteUserButton.setEnabled(false);		     
		prepareNewUserButton.setEnabled(false);		
		newTableNrOfFields_Button.setEnabled(false);
		showAllUserButton.setEnabled(false);
// Now add the stack panel
		stackPanel = new JPanel(new CardLayout());
		this.cl = (CardLayout) stackPanel.getLayout();
		stackPanel.add(new JScrollPane(tableQuerryTextarea),"tableQuerry");
		stackPanel.add(getNewUserPanel(),"User");
		stackPanel.add(getFieldQuerryPanel(),"RowQuerry");
		stackPanel.add(getNewTablePanel(),"NewTable");
		// Puts the login side on the left and the card stack on the right, with the divider 300
		// pixels from the left edge.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainPanel, stackPanel);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(300);
		return splitPane;
	}
//------------------------------------------------------------------------------
/**
* Create the tree of registered users.<br>
*/
	private JScrollPane getLoginTree()
	{
//  Construct the root node
		String rootLabel = "Registered VelviTo-Users";
		rootNode = new DefaultMutableTreeNode("Registered VelviTo-Users");
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JTree(treeModel);

  	// Showing a profile needs only a selection, with no button press.
  	tree.addTreeSelectionListener(new TreeSelectionListener() 
  	{
    	public void valueChanged(TreeSelectionEvent  e) 
    	{
    		// Runs on every selection change, so node is also reset to null when the selection is
    		// cleared.
    		node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
   	 		System.out.println("selected Node="+node);
   	 		// The selection is empty after a node was removed or the tree reloaded
   	 		if( node != null && node.isLeaf()) 
   	 		{
    			parseUser(node.toString());
    			return; 
   	 		}
   	 	}
 	 	});
 	 	
		// Single selection guarantees that getLastSelectedPathComponent names the one node the
		// edit and delete actions work on.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(true);
		JScrollPane scrollPane = new JScrollPane(tree);

		return scrollPane;
	}
//------------------------------------------------------------------------------
/**
* Sets the format of a table to be new created.
*/
	private void constructNewTablePanel_CenterPanel(int nrOfFields)
	{
		// Clears the previous rows before rebuilding, so repeated "select" presses replace the
		// field list instead of appending to it.
		newTablePanel_CenterPanel.removeAll();
		newTablePanel_CenterPanel.validate();
		newTablePanel_CenterPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		newTablePanel_CenterPanel.setLayout(new BorderLayout(0,3));
		JPanel panel = new JPanel(new GridLayout(0,3));
		JScrollPane scrollPane = new JScrollPane(panel);
		// A negative count throws NegativeArraySizeException here, after the panel has already
		// been emptied. A count of 0 leaves an empty grid.
		formatTextfields = new JTextField[nrOfFields];
		String[] formats = { "TINYINT", "SMALLINT", "MEDIUMINT", "INTEGER", "FLOAT", "DECIMAL", "NUMERIC",
								"DATE", "DATETIME", "TIME", "TIMESTAMP", 
								"TINYBLOB", "BLOB", "LONGBLOB",
								"VARCHAR(32)", "TINYTEXT", "TEXT", "MEDIUMTEXT", "LONGTEXT",};
		formatComboBox = new JComboBox[nrOfFields];
		// Each field fills one row of the three-column grid: label, name, type. For example,
		// nrOfFields 2 yields "Field 0", field0 and "Field 1", field1, each paired with a type
		// box.
		for(int i=0; i < nrOfFields;i++)
		{
			JLabel label = new JLabel("Field "+i+"  ");
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			panel.add(label);
			formatTextfields[i] = new JTextField("field"+i);
			formatComboBox[i] = new JComboBox(formats);
			formatComboBox[i].setEditable(true); // editable, e.g. for other VARCHAR lengths
			panel.add(formatTextfields[i]);
			panel.add(formatComboBox[i]);
		}
		panel.validate();
		// The scroll pane sits in the North region, so the rows keep their preferred height
		// instead of stretching.
		newTablePanel_CenterPanel.add("North",scrollPane);
		newTablePanel_CenterPanel.validate();
	}
//------------------------------------------------------------------------------
/*
<ul>
<li>
StringType_tf		TINYTEXT	
StringType_tf		TEXT	
StringType_tf 		MEDIUMTEXT	
StringType_tf 		LONGTEXT	
StringType_tf 		VARCHAR	32
</li>
<li>
BinaryType		TINYBLOB	
BinaryType		BLOB	
BinaryType		LONGBLOB	
</li>
<li>
NumericType		TINYINT	
NumericType		SMALLINT	
NumericType		MEDIUMINT	
NumericType		INTEGER	
NumericType		FLOAT	
NumericType		DECIMAL	
NumericType		NUMERIC	
</li>
<li>
DateTimeType		DATE	
DateTimeType		DATETIME	
DateTimeType		TIME	
DateTimeType		TIMESTAMP	
</li>
</ul>
*/
	private JPanel getNewTablePanel()
	{
		// Default of 8 rows, shown in the count box so the user can change it and press "select".
		int nrOfFields = 8;
		JPanel northPanel = new JPanel(new GridLayout(0,5));
		newTableNrOfFields_TextField.setText(""+nrOfFields);
		northPanel.add(new JLabel("Nr of fields"));
		northPanel.add(newTableNrOfFields_TextField);
		northPanel.add(newTableNrOfFields_Button);
		// Two empty labels fill the remaining cells of the five-column row.
		northPanel.add(new JLabel());
		northPanel.add(new JLabel());
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel southPanel = new JPanel(new BorderLayout());
// Construct the center panel
		constructNewTablePanel_CenterPanel(nrOfFields);		
// Buttons for communication		
		tableNameTextField = new JTextField("TabellenName");
		southPanel.add("West", new JLabel("Name of Table"));
		southPanel.add("Center",tableNameTextField);
		southPanel.add("East",newTableButton);
		mainPanel.add("North",northPanel);
		mainPanel.add("South",southPanel);
		newTableButton.addActionListener(this);
		mainPanel.add("Center",newTablePanel_CenterPanel);
		return mainPanel;
	}
//------------------------------------------------------------------------------
	private JPanel getFieldQuerryPanel()
	{
		JPanel panel = new JPanel(new BorderLayout(2,0));
		JPanel northPanel = new JPanel(new GridLayout(0,3));
		northPanel.add(new JLabel("table"));
		northPanel.add(new JLabel("field"));
		northPanel.add(new JLabel("value"));
		northPanel.add(querryPanelTableTextField);
		northPanel.add(querryPanelColumnTextField);
		northPanel.add(querryPanelValueTextField);
		panel.add("North",northPanel);		
		// The result label sits in the Center region and receives the HTML table when
		// fieldQuerryButton is pressed.
		panel.add("South",fieldQuerryButton);
		panel.add("Center",fieldQuerryTextarea);		
		fieldQuerryButton.addActionListener(this);
		return panel;
	}
//------------------------------------------------------------------------------
	private JPanel getTableQuerryPanel()
	{
		// A Swing component has only one parent, so adding the shared static table field and
		// result label here moves them out of any panel that held them before.
		JPanel panel = new JPanel(new BorderLayout(2,0));
		JPanel northPanel = new JPanel(new GridLayout(0,3));
		northPanel.add(new JLabel("table"));
		northPanel.add(querryPanelTableTextField);
		northPanel.add(tableQuerryButton);
		panel.add("North",northPanel);		
		panel.add("Center",fieldQuerryTextarea);		
		tableQuerryButton.addActionListener(this);
		return panel;
	}
//------------------------------------------------------------------------------
/**
* Create a new user panel.<br>
*/
	private JPanel getNewUserPanel()
	{
		JPanel panel       = new JPanel(new BorderLayout(0,2));
		JPanel centerPanel = new JPanel(new GridLayout(0,2));
		JPanel southPanel  = new JPanel(new GridLayout(0,1));
		centerPanel.add(new JLabel("firstName"));
		centerPanel.add(fNameTextField);
		centerPanel.add(new JLabel("lastName"));
		centerPanel.add(lNameTextField);
		
		centerPanel.add(new JLabel("password"));
		centerPanel.add(pwTextField);
		centerPanel.add(new JLabel("telefone"));
		centerPanel.add(telefoneTextField);
		centerPanel.add(new JLabel("institution"));		
		centerPanel.add(institutionTextField);	
		centerPanel.add(new JLabel("matrikel"));		
		centerPanel.add(matrikelTextField);	
		centerPanel.add(new JLabel("email"));				
		centerPanel.add(emailTextField);	
		centerPanel.add(new JLabel("VelviTo-Login (generated by the program) "));		
		centerPanel.add(profileTextField);
		// Disabled because the login is generated by the program. Its text is still passed to
		// editUser as the last argument.
		profileTextField.setEnabled(false);			
		
		southPanel.add(new JLabel("Enter/ change the textfields and click the button"));
		southPanel.add(editUserButton);
		
		editUserButton.addActionListener(this);
		panel.add("Center", centerPanel);
		panel.add("South", southPanel);
		return panel;
	}
//------------------------------------------------------------------------------
/**
* Close the application.
*/
	protected void processWindowEvent(WindowEvent e)
	{
		// The superclass handles the event first, so any registered window listeners still run;
		// only a closing event then disconnects and disposes.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			mySQL.disConnect();
	      setVisible(false);
			dispose();			
		}
	}
//------------------------------------------------------------------------------
/**
* Create a new connection with user table and layouts the tree from all users.
*/
private void connect()
	{
    // The button label is the only record of whether a connection is open.
    if (connectButton.getText().equals("Connect"))
    {
			try
			{
				String user          = userTextField.getText();
				String password      = passwordTextField.getText();
				database     = databaseTextField.getText();
				// Get a Connection to the database
				mySQL.getConnection("jdbc:mysql://"+database+"?user="+user+"&password="+password);
				// Each successful connect adds one more database node under the root; the root is
				// emptied only on disconnect.
				category = new DefaultMutableTreeNode(database);
				rootNode.add(category);
// Now ask the database for users
				ResultSet rs = mySQL.querryUserTable("users");
				// One leaf per row of 'users', labelled with its 'profile' column. That label is
				// what parseUser, edit and delete later look up.
				while (rs.next())
				{
					String profileName = rs.getString("profile");
					category.add(new DefaultMutableTreeNode(profileName));
					System.out.println("user ="+profileName);
				}

				callEditUserButton.setEnabled(true);
				deleteUserButton.setEnabled(true);
				prepareNewUserButton.setEnabled(true);
				prepareQuerryRowButton.setEnabled(true);
				newTableNrOfFields_Button.setEnabled(true);
				showAllUserButton.setEnabled(true);
				connectButton.setText("Disconnect");
				messageLabel.setText("<html>Successfully connected");
// now expand all nodes.
				int i = -1;
				while (++i < tree.getRowCount())
				{
					tree.expandRow(i);
				}
			}
			catch (SQLException exc)		
  		{
 	    	// On failure the label stays "Connect" and the buttons stay disabled, so the user can
 	    	// correct the fields and retry.
 	    	messageLabel.setText("<html>"+exc.getMessage());
     	}
	  }
	  else
	  {
			mySQL.disConnect();
      connectButton.setText("Connect");
			messageLabel.setText("<html><font color=#ff0000>Not Connected");
// Empty the tree
			rootNode.removeAllChildren();
			treeModel.reload();
	  }		
	}

//------------------------------------------------------------------------------
/**
* Every user or owner of a database is identified by its' ProfileID.<br>
* Creates a new profile and the parent user node is now updated.
*/
private void createNewUser()
	{
		// Get the new user attributes. Create a new profile and user node in the user table. 
		String lName = lNameTextField.getText();
		try
		{
			// The last name is passed twice, as the second and the last argument. The returned
			// value becomes the shared profile and the label of the new tree leaf.
			profile = mySQL.createNewUser(	fNameTextField.getText(),
																		lName,
																		pwTextField.getText(),
																		telefoneTextField.getText(),
																		institutionTextField.getText(),
																		matrikelTextField.getText(),
																		emailTextField.getText(),
																		lName );
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(profile);
			// insertNodeInto notifies the model's listeners, so the new leaf appears at the end of
			// the latest database node without a reload.
			this.treeModel.insertNodeInto(childNode, this.category, category.getChildCount());
			messageLabel.setText("<html>User"+lName+" created.<br> VelviTo-Login: <font color=#ff0000>"+profile+" </font>");
		}
		catch(SQLException exc) 
		{
			messageLabel.setText("<html><font color=#ff0000>"+exc.getLocalizedMessage()+" </font>");
			
			exc.printStackTrace();
    	}
	}
//------------------------------------------------------------------------------
/**
* Display a profile in the tableQuerry window.
*/	
private void parseUser(String profile)
	{
		// Two lookups: 'users' filtered by column 'profile', and 'Profiles' filtered by column
		// 'User'. Both HTML tables are placed in one label, separated by a paragraph break.
		String userTable    = querry("users", "profile", profile);
		String profilesTable = querry("Profiles", "User", profile);
		tableQuerryTextarea.setText(userTable+"<p>"+profilesTable);
		tableQuerryTextarea.validate();
		CardLayout cl = (CardLayout) stackPanel.getLayout();
		cl.show(stackPanel,"tableQuerry");		
	}
//------------------------------------------------------------------------------
/**
* Editing the fields related to the actual profile is activated
*/
	private void editUser()
	{
		// Get the edited user attributes and update the user table. 
		String lName = lNameTextField.getText();
			// The row is chosen by id_nr, which was loaded when Edit User was pressed. The text
			// fields supply the new values.
			profile = mySQL.editUser(	id_nr,
																fNameTextField.getText(),
																lName,
																pwTextField.getText(),
																telefoneTextField.getText(),
																institutionTextField.getText(),		
																matrikelTextField.getText(),
																emailTextField.getText(),
																profileTextField.getText() );
			messageLabel.setText("<html>User"+lName+" edited.");
	}
//------------------------------------------------------------------------------
/**
* Delete the selected user.<br>
* The parent user node is now updated.
*/
	public void deleteUser()
	{
		// String concatenation turns a null node into "null" instead of throwing. Otherwise it
		// yields the node's label, which is the profile.
		String profile = ""+node;
		try
		{
			mySQL.deleteUser(profile);
			messageLabel.setText("<html>User "+profile+" was successfully deleted");
		} 
		catch(SQLException exc)
		{
			messageLabel.setText("<html>Unable to delete user "+profile+"<p>"+exc.getMessage());
		}
	// Check for parent node
		MutableTreeNode parent = (MutableTreeNode)(node.getParent());
		// The root has no parent, and removeNodeFromParent would throw IllegalArgumentException
		// for it. The removal runs whether or not the database delete succeeded.
		if (parent != null)
		{
// Remove the current node only if it has a parent
			treeModel.removeNodeFromParent(node);
			return;
		}		
	}
//------------------------------------------------------------------------------
/**
* Show the content of a table in the table Querry Window.<br>
* If fieldName and value to fieldName is provided shows a row, 
* otherwise the whole table is shown.
*/
private String querry(String tableName,String fieldName, String valueName )
	{
		// Builds the result in two passes. First a header row of column names from describeTable,
		// which also counts the columns; then one table row per result row.
		String html = "<html><table  width=\"99%\" border=\"1\" cellspacing=\"1\" cellpadding=\"4\" "+
						"bordercolor=\"#808080\"><tr>";
		int nrFields = 0;
		try
		{
// get nr of Columns that this table has
			ResultSet rs = mySQL.describeTable(tableName);
			while (rs.next())
			{
				nrFields ++;			
				// Column 1 of each describeTable row is used as the column name, and each name
				// adds one header cell.
				html += "<td >"+rs.getString(1)+"</td>";
			}
		}
 		catch (Exception exc)
  	{
  		// A null fieldName marks a whole-table query, so the error goes to that pane; otherwise it
  		// goes to the row-query pane.
  		if (fieldName == null) 
  			tableQuerryTextarea.setText(exc.getMessage());
  		else 
    		fieldQuerryTextarea.setText(exc.getMessage());
    	
    	exc.printStackTrace();
   	}
		try
		{
			ResultSet rs;
			// A null fieldName returns the whole table; otherwise only the rows where fieldName
			// equals valueName.
			if (fieldName == null)
			{
				rs = mySQL.querryUserTable(tableName);
				System.out.println("***** tableName="+tableName);
			}				
			else rs = mySQL.querryUserTable(tableName,fieldName,valueName);
			// Closes the header row and opens the first data row.
			html += "</tr><tr>";
			while (rs.next())
			{
				try
				{
					// Reads columns 1..nrFields. If describeTable failed, nrFields is 0 and every
					// data row stays empty. A failing read ends that row early, keeping the cells
					// already appended.
					for (int j = 1; j <= nrFields; j++)
					{
					html += "<td >"+rs.getString(j)+"</td>";
					}
				}
				catch (Exception exc)
  			{
   			}
				// Each row closes and opens the next one, so the table always ends with an empty
				// row. For example, columns id and profile with one row (7, abc) give header cells
				// id and profile, then 7 and abc, then an empty row before "</table>".
				html += "</tr><tr>";					
			}					
			html += "</tr></table>";
			return html;
		}
		catch(SQLException exc)
		{
	// Something is wrong, print the error
			exc.printStackTrace();
		}			
	// Reached only after an SQLException, and returns the header built so far.
	return html;
}
//------------------------------------------------------------------------------
/**
* ActionListener for all buttons in the UserManager.
*/
	public void actionPerformed(ActionEvent e)
	{
    // Dispatch is by source object. The chain restarts with a plain if at the Edit User test, but
    // each button matches at most one branch.
    if (e.getSource() == showAllUserButton)
    {
			String result = querry("users",null, null);
			tableQuerryTextarea.setText(result);
			tableQuerryTextarea.validate();
			CardLayout cl = (CardLayout) stackPanel.getLayout();
			cl.show(stackPanel,"tableQuerry");		
    }
	else
	if (e.getSource() == prepareQuerryRowButton)
	{	
		 this.cl.show(stackPanel,"RowQuerry");
	}
	else
	if (e.getSource() == prepareNewUserButton)
	{
		 // Switches the form into create mode, because createNewUser runs for any label other than
		 // "Editing done", and fills it with sample values.
		 editUserButton.setText("Create User");
		 id_nr = "1";
		 fNameTextField.setText("Fritz");
		 lNameTextField.setText("Mustermann");
		 telefoneTextField.setText("001");
		 institutionTextField.setText("Example-University");
		 matrikelTextField.setText("0");
		 emailTextField.setText("Fritz.Musterman@mail.example");
		 profileTextField.setText("Mustermann");
		 this.cl.show(stackPanel,"User");
	}
	if (e.getSource() == callEditUserButton)
	{
		// Editing needs a selected profile. Without one, a message window is shown and the form is
		// left unchanged.
		if (node == null)
		{
			new MessageWindow("Edit User", "<font color=#ff0000>Select a user and try again!",
										50,50,250,200,this,null).setVisible(true);
			return;
		}
		 editUserButton.setText("Editing done");
		try
		{
	// Set the fields
			ResultSet rs = mySQL.querryUserTable("users","profile",node.toString());
			while (rs.next())
			{
				try
				{
					id_nr = rs.getString(1);
					fNameTextField.setText(rs.getString(2));
					lNameTextField.setText(rs.getString(3));
					pwTextField.setText(rs.getString(4));
					telefoneTextField.setText(rs.getString(5));
					institutionTextField.setText(rs.getString(6));
					matrikelTextField.setText(rs.getString(7));
					emailTextField.setText(rs.getString(8));
					profileTextField.setText(rs.getString(9));
					for (int i = 1; i <= 8; i++)
				 		System.out.println(""+rs.getString(i));
				} 
				catch (ArrayIndexOutOfBoundsException exc)
				{
		 		}
			}	
		} 
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
		 this.cl.show(stackPanel,"User");
	}		
	if (e.getSource() == editUserButton)
	{
		 JButton button = (JButton) e.getSource();
		 // The label set by the Edit User or New User branch decides whether this press updates
		 // the loaded row or creates a new one.
		 if (button.getText().equals("Editing done"))
		 {
 // now edit the user table
			editUser();
	     }
	     else
	     {
			createNewUser();
 		}				
	} 
	else
	if (e.getSource() == fieldQuerryButton)
	{
 		// Runs a filtered query from the three text fields of the row-query card and shows the
 		// HTML in that card's label.
 		String result = querry(querryPanelTableTextField.getText(), querryPanelColumnTextField.getText(), querryPanelValueTextField.getText() );
		fieldQuerryTextarea.setText(result);
		fieldQuerryTextarea.validate();
     } 
	else
	if (e.getSource() == tableQuerryButton)
	{
		String result = querry(querryPanelTableTextField.getText(), null, null);
		tableQuerryTextarea.setText(result);
		tableQuerryTextarea.validate();
     } 
     else
	if (e.getSource() == connectButton)
	{
		connect();
     } 
	else
	if (e.getSource() == deleteUserButton)
	    {
    	 // Deletion needs a selected node. A node labelled "users" gets a message window with its
    	 // OK button disabled; any other node gets a confirmation window given "deleteUser".
    	 if (node == null) 
    	 {
	new MessageWindow("Delete User", "<font color=#ff0000>Select a user and try again!",
										50,50,250,200,this,null).setVisible(true);			 	
	    	 
    	 }
    	 else
    	 if (node.toString().equals("users"))
    	 {
    	MessageWindow hw = new MessageWindow("Delete User",
     "<font color=#ff0000>Table 'users' can not be deleted!",50,50,250,200,this,null);
			hw.okButton.setEnabled(false);
    	 }
    	 else	 
    	 new MessageWindow("Delete User", "Do you really want to delete the user?",
									50,50,250,200,this,"deleteUser").setVisible(true);
    } 
	else
	if (e.getSource() == helpButton)
	{
		try 
		{
			XMLHelpExpert help = new XMLHelpExpert();
			// The help file is resolved relative to VelviTo.velvitoDocumentation. A malformed URL
			// is ignored and no help is shown.
			help.start(null, new URL(VelviTo.velvitoDocumentation,"MySQL.oHelp"));
			help.showListOfElements();
		} 
		catch(MalformedURLException exc) 
		{
		}
	}
	else
	if (e.getSource() == newTableNrOfFields_Button)
	{
		try
		{
			// Non-numeric text throws before the panel is touched, leaving it unchanged. A
			// negative number empties the panel before the array allocation fails. Both exceptions
			// are swallowed here.
			int nrOfFields = Integer.valueOf(newTableNrOfFields_TextField.getText() ).intValue();
			constructNewTablePanel_CenterPanel(nrOfFields);
		}
		catch(Exception exc) { }
	}
 	}
}
