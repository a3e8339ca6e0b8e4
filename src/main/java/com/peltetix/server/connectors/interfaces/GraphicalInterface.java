/*
 * Provides a Swing desktop front end for a connector: a main window with a Synchronize button and
 * an Options menu, a set of dialogs, and relays of connector events onto the Swing event thread.
 * initialize() does the real setup once. It loads window preferences from the connector's storage
 * directory, creates the frame and dialogs, and places the windows; shutdown() writes the window
 * bounds back. Menu clicks and the public display requests become InterfaceHandler runnables keyed
 * by an item name, while errors, messages and synchronization events become EventHandler
 * runnables; both are posted to the event thread. The connector reference and window title sit in
 * static fields shared by all instances, and menuLock keeps menu building and menu enabling from
 * interleaving.
 */
package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.security.encryption.XCEncrypt;
import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.ConnectorInterface;
import com.peltetix.server.connectors.interfaces.wizard.SetupWizardDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Listens both to every Options menu item it creates and to window events of its own main frame.
 */
public class GraphicalInterface implements ConnectorInterface, 
	                                       ActionListener,
	                                       WindowListener {
	
	/**
	 * Static and set only by initialize; the Synchronize button, the menu handlers and
	 * windowClosing all read it, so they need initialize to have run first.
	 */
	private static Connector connectorReference  = null;
	private static final Logger logger = Logger.getLogger(GraphicalInterface.class.getName());
	/**
	 * Window title built in initialize from the connector's application name; stays empty until
	 * then.
	 */
	private static String connectorName = "";
	
	/**
	 * Handed to the configuration dialog by the two-argument constructor; the no-argument
	 * constructor leaves it null.
	 */
	private ExtendedConfiguration extendedConfiguration  = null;

	/**
	 * Font.getFont looks the name up as a system property, so this is null unless that property is
	 * set.
	 */
	private Font             textAreaFont       = null;
	/**
	 * Created in initialize; shutdown and the show-synch-details accessors read it, so they also
	 * depend on initialize having run.
	 */
	private GraphicalInterfacePreferences preferences        = null;
	
	/**
	 * Set at the end of the first initialize so later calls skip the setup.
	 */
	private boolean          initialized        = false;
	/**
	 * Starts as the constructor's request and is forced to false in initialize when any of the
	 * three icons fails to load.
	 */
	private boolean          statusIcons        = false;
	
	protected JFrame                  frame              = null;
	
	/**
	 * The dialogs exist from construction, but each receives the connector and frame only in
	 * initialize.
	 */
	protected ConfigurationDialog 	  configurationDialog = new ConfigurationDialog();
	protected LoginDialog             loginDialog         = new LoginDialog();
	protected AboutDialog             aboutDialog         = new AboutDialog();
	protected ErrorListDialog         errorListDialog     = new ErrorListDialog();
	protected WelcomeDialog           welcomeDialog       = new WelcomeDialog();
	protected SetupWizardDialog       setupWizardDialog   = new SetupWizardDialog();
	protected SynchStatusDialog       synchStatusDialog   = new SynchStatusDialog();
	/**
	 * Created in createComponents, not at construction.
	 */
	protected JButton                 synchronizeButton   = null;
	
	protected ImageIcon               connectorIcon       = null;
	protected ImageIcon          connectorErrorIcon       = null;
	protected ImageIcon          connectorSynchIcon       = null;
	
	/**
	 * Each Vector gathers the menu items of one kind. Every populateOptionsMenu call appends new
	 * items, so one Vector can hold items from several menus, and enableMenuItems toggles all of
	 * them together.
	 */
	protected Vector             aboutMenuItems           = new Vector();
	protected Vector             configureMenuItems       = new Vector();
	protected Vector             setupWizardMenuItems     = new Vector();
	protected Vector             loginMenuItems           = new Vector();
	protected Vector             synchronizeMenuItems     = new Vector();
	protected Vector             activeMenuItems          = new Vector();
	protected Vector             browserAdminMenuItems    = new Vector();
	protected Vector             browserUserGuideMenuItems= new Vector();
	protected Vector             browserVaultMenuItems    = new Vector();
	protected Vector             browserAvailabilityMenuItems    = new Vector();
	protected Vector             browserPersonalDataSharingMenuItems    = new Vector();
	protected Vector             errorListMenuItems       = new Vector();
	protected Vector             exitMenuItems            = new Vector();
	protected Vector             synchStatusMenuItems     = new Vector();
	/**
	 * Dialogs registered through addOptionDialog; access is guarded by synchronizing on the Vector
	 * itself.
	 */
	protected Vector             optionDialogs            = new Vector();
	/**
	 * Monitor shared by all instances; populateOptionsMenu and enableMenuItems hold it so building
	 * and enabling menu items never overlap.
	 */
	public    static Long menuLock             = new Long(1);

	/**
	 * Leaves extendedConfiguration null and status icons off.
	 */
	public GraphicalInterface() {}

	/**
	 * Gives the configuration dialog its extended settings before initialize supplies the
	 * connector and frame.
	 */
	public GraphicalInterface(ExtendedConfiguration inExtendedConfiguration, boolean useStatusIcons) {
		statusIcons = useStatusIcons;
		extendedConfiguration = inExtendedConfiguration;
		configurationDialog.setExtendedConfiguration(extendedConfiguration);
	}

	/**
	 * After initialize, true only if all three status icons were found.
	 */
	public boolean getUseStatusIcons() {
		return statusIcons;
	}

    /**
     * May be null; see the field.
     */
    public Font getTextAreaFont() {
		return textAreaFont;
	}

    /**
     * Null before initialize and again after shutdown.
     */
    protected JFrame getMainWindow() {
		return frame;
	}

    /**
     * Sets the LookAndFeel, builds the main application window with its
     * menu bar, Synchronize button and dialogs, and restores the saved
     * window positions.
     */
	public void initialize(Connector connectorReference) {
        // This method may get called more than once; only the first
        // call sets up the interface.
        if (!initialized) {
            
            // Load the preferences file
            File connectorStorageDirectory = null;
            try {
                // If this throws, the error is logged and the preferences object below is built
                // with a null directory.
                connectorStorageDirectory = connectorReference.getConfiguration().getConnectorStorageDirectory();
            } catch (Exception e) {
                logger.error("An unexpected error occurred while trying to get the connector storage directory.", e);
            }
            preferences = 
                new GraphicalInterfacePreferences(connectorStorageDirectory);
            // Must load before the getIsDefault and saved-rectangle reads further down.
            preferences.loadPreferences();
            
            // Replaces the static reference for every instance and for the anonymous button
            // listener.
            GraphicalInterface.connectorReference = connectorReference; 
            connectorName = "XC Connect for " + connectorReference.getApplicationName();
    		textAreaFont = Font.getFont("LucideBrightRegular");
    
    		// Set our preferred look and feel for all components
    		try {
    			// Any failure is ignored and Swing keeps its default look and feel.
    			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    		} catch (Exception e) {
    		}
        
    		// The frame has to exist here because each dialog's initialize receives it.
    		frame = new JFrame(connectorName);
    		configurationDialog.initialize(connectorReference, frame);
    		loginDialog.initialize(connectorReference, frame);
    		aboutDialog.initialize(connectorReference, frame, this);
    		errorListDialog.initialize(connectorReference, frame, this);
    		welcomeDialog.initialize(connectorReference, frame, this);
    		synchStatusDialog.initialize(connectorReference, frame, this);
    		setupWizardDialog.initialize(connectorReference, frame, this);
    		
    		ClassLoader classLoader = this.getClass().getClassLoader();
    		URL imageURL = null;
    		
    		frame.setResizable(true);
    
    		// Icons are looked up as class-loader resources only when status icons were requested;
    		// a missing one is logged, not thrown.
    		if (getUseStatusIcons()) {
	    		imageURL = classLoader.getResource("connector_icon.png");
	    		if (imageURL != null) {
	    			connectorIcon = new ImageIcon(imageURL);
	    			frame.setIconImage(connectorIcon.getImage());
	    		} else {
	    			logger.error("Could not find image file for the icon...");
	    		}
	    		
	    		// Get our icons
	    		imageURL = classLoader.getResource("connector_error_icon.png");
	    		if (imageURL != null) {
	    			connectorErrorIcon = new ImageIcon(imageURL);
	    		} else {
	    			logger.error("Could not find image file for the error icon...");
	    		}
	    		
	    		// Get our icons
	    		imageURL = classLoader.getResource("connector_synch_icon.png");
	    		if (imageURL != null) {
	    			connectorSynchIcon = new ImageIcon(imageURL);
	    		} else {
	    			logger.error("Could not find image file for the synch icon...");
	    		}
	    		
	    		// One missing icon disables status icons entirely, so a true getUseStatusIcons
	    		// means all three icons are non-null.
	    		if ((connectorIcon == null) ||
	    		    (connectorErrorIcon == null) ||
	    		    (connectorSynchIcon == null)) {
	    			statusIcons = false;
	    		}
    		}
    		
    		// Also creates synchronizeButton, which must happen before anything uses that field.
    		Component contents = createComponents();

    		// Closing the window does not dispose it; windowClosing instead asks the connector to
    		// shut down.
    		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    		// Create a menu bar
    		JMenuBar menuBar = getMenuBar();
    		// getMenuBar is overridable, and a null result means the frame gets no menu bar.
    		if (menuBar != null) {
    			frame.setJMenuBar(menuBar);
    		}
    		
    		frame.getContentPane().add(contents);
    		frame.addWindowListener(this);
    
    		// pack sizes the frame from its contents; both branches below then override that size
    		// or bounds.
    		frame.pack();
    		
    		// With default preferences the frame becomes 200x100 in the lower right and the synch
    		// status dialog is left where it is; otherwise saved rectangles are clamped onto the
    		// screen.
    		if(preferences.getIsDefault()) {
                frame.setSize(new Dimension(200, 100));
                putWindowInLowerRightCorner(frame);
    		} else {
                Rectangle mainWindowRect = adjustRectForScreen(preferences.getWindowRect());
                if (mainWindowRect == null) {
                    putWindowInLowerRightCorner(frame);
                } else {
                    frame.setBounds(mainWindowRect);
                }
    
                Rectangle synchStatusRect = adjustRectForScreen(preferences.getSynchStatusRect());
                if (synchStatusRect == null) {
                    // Example: on a 1920x1080 screen a 400x300 dialog gets location (760, 390).
                    Rectangle centeredRectangle = getCenteredWindowBounds(synchStatusDialog.getBounds());
                    synchStatusDialog.setBounds(centeredRectangle);
                } else {
                    synchStatusDialog.setBounds(synchStatusRect);
                }
    		}
        
    		
    		// Subclasses can override showMainWindow to start with the frame hidden.
    		if (showMainWindow()) {
    			frame.setVisible(true);
    		} else {
                logger.debug("Hiding the main window...");
    			frame.setVisible(false);
    			frame.hide();
    		}
    
            // Subclass hook, called after the frame and dialogs exist but before the initialized
            // flag is set.
            subInitialize(connectorReference);
            
            initialized = true;
        }
        // Runs on every call, repeated ones included, so the main menu items start disabled;
        // enableMenuItems(true) must be called to turn them on.
        enableMenuItems(false);
	}
    
    /**
     * Saves both windows' bounds and then disposes the frame. A second call finds frame null and
     * saves only the dialog bounds. It needs preferences, so it needs initialize to have run.
     */
    public void shutdown() {
    
        if (frame != null) {
            logger.debug("Setting the window rect..." + frame.getBounds().toString());
            preferences.setWindowRect(frame.getBounds());
        }
    
        if (synchStatusDialog != null) {
            logger.debug("Setting the synch status rect...");
            preferences.setSynchStatusRect(synchStatusDialog.getBounds());
        }
        
        // Written before disposal so the bounds come from the live frame.
        preferences.savePreferences();
        
        if (frame != null) {
            frame.dispose();
            frame = null;
        }
    }
    
    /**
     * Returns the same preference as getShowSynchDetailsOnSynch.
     */
    public boolean showSynchStatusDialogOnSynch() {
        return preferences.getShowSynchDetailsOnSynch();
    }

    /**
     * Builds a new Options menu on each call; populateOptionsMenu adds its items to the Vectors
     * every time.
     */
    protected JMenuBar getMenuBar() {
		JComponent optionsMenu = new JMenu("Options");
		
		// Create menu options
		populateOptionsMenu(optionsMenu);
		
		// Create the menu bar
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(optionsMenu);
		
		return menuBar;
	}

	/**
	 * Overridable; returning false makes initialize hide the frame.
	 */
	protected boolean showMainWindow() {
		return true;
	}

	/**
	 * Work is posted to the event thread by name; InterfaceHandler maps the name to its dialog.
	 */
	public void displayAboutBox() {
		if (aboutDialog != null) {
			SwingUtilities.invokeLater(new InterfaceHandler(this, "about"));
		}
	}

	public void displayConfigurationBox() {
		if (configurationDialog != null) {
			SwingUtilities.invokeLater(new InterfaceHandler(this, "configure"));
		}
	}

	/**
	 * "exit" makes InterfaceHandler call the connector's shutdown.
	 */
	public void handleQuitRequest() {
		if (configurationDialog != null) {
			SwingUtilities.invokeLater(new InterfaceHandler(this, "exit"));
		}
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void subInitialize(Connector connectorReference) {}

	protected JPanel createComponents() {

		// The button starts disabled with placeholder text.
		synchronizeButton = new JButton("Initializing...");
		synchronizeButton.setEnabled(false);
		synchronizeButton.setMnemonic(KeyEvent.VK_I); // Shortcut Alt + I
		// Unlike the menu item, the button calls startSynchronization directly on the event
		// thread, without going through InterfaceHandler.
		synchronizeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connectorReference.startSynchronization();
			}
		});
		
		JPanel pane = new JPanel();
		pane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		pane.setLayout(new FlowLayout());
        pane.add(synchronizeButton);
				
		return pane;
	}
    
    /**
     * The five lists are set to enableState and made visible, with the vault list among them. Then
     * the vault and availability items are forced enabled, and their visibility follows the
     * connector's access flags. Example: enableState false and vault access true leaves the vault
     * item enabled and visible. The about, error list, synch details, admin, user guide and data
     * sharing items are not touched.
     */
    public void enableMenuItems(boolean enableState) {
        synchronized(menuLock) {
            logger.debug("Enabling menu items: " + enableState);
            enableMenuItemsList(configureMenuItems, enableState, true);   
            enableMenuItemsList(loginMenuItems,      enableState, true);   
            enableMenuItemsList(synchronizeMenuItems,      enableState, true);   
            enableMenuItemsList(exitMenuItems,              enableState, true);   
            enableMenuItemsList(browserVaultMenuItems,      enableState, true);   
            
            // Overrides the enable state just applied to the vault list.
            enableMenuItemsList(browserVaultMenuItems,      true, connectorReference.getHasVaultAccess());   
            enableMenuItemsList(browserAvailabilityMenuItems,      true, connectorReference.getHasUserAvailabilityAccess());   
            logger.debug("Done enabling menu items...");
        }
    }
	/**
	 * Applies one enabled state and one visibility to every item; an element that is not a
	 * JMenuItem would throw ClassCastException.
	 */
	private void enableMenuItemsList(Vector itemList, 
		                             boolean enableState,
		                             boolean visible) {
			for (int x=0; x<itemList.size(); x++) {
				JMenuItem menuItem = (JMenuItem)itemList.elementAt(x);
				menuItem.setEnabled(enableState);
				menuItem.setVisible(visible);
			}
		}
	
	/**
	 * Null filter maps mean every item is added.
	 */
	public void populateOptionsMenu(Object optionsMenu) {
		populateOptionsMenu(optionsMenu, null, null);
	}
	
	/**
	 * Each call creates new items, registers this object as their listener and appends them to the
	 * per-kind Vectors. It then adds them in a fixed order to a JMenu or JPopupMenu; any other
	 * menu type receives nothing.
	 */
	public void populateOptionsMenu(Object optionsMenu, Map includedItemNames, Map excludedItemNames) {
		
        synchronized(menuLock) {
    		 // Create menu items
    		 JMenuItem synchronizeMenuItem = new JMenuItem("Synchronize " + connectorReference.getApplicationName());
    		 // The name set here is the key that addMenuItem filters on and that InterfaceHandler
    		 // dispatches on.
    		 synchronizeMenuItem.setName("synchronize");
    		 synchronizeMenuItem.setToolTipText("Synchronize " + connectorReference.getApplicationName());
    		 synchronizeMenuItem.addActionListener(this);
    		 synchronizeMenuItems.add(synchronizeMenuItem);
    		 
    		 
    		 JMenuItem synchStatusMenuItem = new JMenuItem("Synchronization Details");
    		 synchStatusMenuItem.setName("synchDetails");
    		 synchStatusMenuItem.setToolTipText("View detailed synchronization information");
    		 synchStatusMenuItem.addActionListener(this);
    		 synchStatusMenuItems.add(synchStatusMenuItem);
    		 
    		 JMenuItem configureMenuItem = new JMenuItem("Configure");
    		 configureMenuItem.setName("configure");
    		 configureMenuItem.setToolTipText("Select to modify the connector's configuration");
    		 configureMenuItem.addActionListener(this);
    		 configureMenuItems.add(configureMenuItem);
    		 
    		 JMenuItem aboutMenuItem = new JMenuItem("About XC Connect for " + connectorReference.getApplicationName());
    		 aboutMenuItem.setName("about");
    		 aboutMenuItem.setToolTipText("Information about XC Connect for " + connectorReference.getApplicationName());
    		 aboutMenuItem.addActionListener(this);
    		 aboutMenuItems.add(aboutMenuItem);
    		 
    		 
    		 JMenuItem loginMenuItem = new JMenuItem("Login");
    		 loginMenuItem.setName("login");
    		 loginMenuItem.setToolTipText("Specify login credentials");
    		 loginMenuItem.addActionListener(this);
    		 loginMenuItems.add(loginMenuItem);
    		 
    		 JMenuItem browserAdminMenuItem = new JMenuItem("User Administration on Server");
    		 browserAdminMenuItem.setName("browserAdmin");
    		 browserAdminMenuItem.setToolTipText("Go to the User Administration page on the server");
    		 browserAdminMenuItem.addActionListener(this);
    		 browserAdminMenuItems.add(browserAdminMenuItem);
    		
    		 JMenuItem browserUserGuideMenuItem = new JMenuItem("User's Guide on the Server");
    		 browserUserGuideMenuItem.setName("browserUserGuide");
    		 browserUserGuideMenuItem.setToolTipText("Go to the User's Guide on the server");
    		 browserUserGuideMenuItem.addActionListener(this);
    		 browserUserGuideMenuItems.add(browserUserGuideMenuItem);
    		 
    		 JMenuItem browserPersonalDataSharingMenuItem = new JMenuItem("Manage Personal Data Sharing");
    		 browserPersonalDataSharingMenuItem.setName("browserPersonalDataSharing");
    		 browserPersonalDataSharingMenuItem.setToolTipText("Modify who has access to your personal data");
    		 browserPersonalDataSharingMenuItem.addActionListener(this);
    		 browserPersonalDataSharingMenuItems.add(browserPersonalDataSharingMenuItem);
    		
    		 JMenuItem browserVaultMenuItem = new JMenuItem("XC Vault");
    		 browserVaultMenuItem.setName("browserVault");
    		 browserVaultMenuItem.setToolTipText("Go to the XC Vault");
    		 browserVaultMenuItem.addActionListener(this);
    		 // Hidden until enableMenuItems sets visibility from the connector's vault access.
    		 browserVaultMenuItem.setVisible(false);
    		 browserVaultMenuItems.add(browserVaultMenuItem);
    		
    		 JMenuItem browserAvailabilityMenuItem = new JMenuItem("User Availability on Server");
    		 browserAvailabilityMenuItem.setName("browserAvailability");
    		 browserAvailabilityMenuItem.setToolTipText("View XC Connect user availability");
    		 browserAvailabilityMenuItem.addActionListener(this);
    		 // Hidden until enableMenuItems sets visibility from the connector's availability
    		 // access.
    		 browserAvailabilityMenuItem.setVisible(false);
    		 browserAvailabilityMenuItems.add(browserAvailabilityMenuItem);
    		 
    		 JMenuItem errorListMenuItem = new JMenuItem("Error List");
    		 errorListMenuItem.setName("errorList");
    		 errorListMenuItem.setToolTipText("View the error list");
    		 errorListMenuItem.addActionListener(this);
    		 errorListMenuItems.add(errorListMenuItem);
    		 

    		 JMenuItem exitMenuItem = new JMenuItem("Exit");
    		 exitMenuItem.setName("exit");
    		 exitMenuItem.setToolTipText("Exit XC Connect for " + connectorReference.getApplicationName());
    		 exitMenuItem.addActionListener(this);
    		 
    		 addMenuItem(optionsMenu, synchronizeMenuItem, includedItemNames, excludedItemNames);
    		 addMenuItem(optionsMenu, synchStatusMenuItem, includedItemNames, excludedItemNames);
    		 // Separators are added whatever the filter maps say.
    		 addMenuSeparator(optionsMenu);
    		 addMenuItem(optionsMenu, configureMenuItem,   includedItemNames, excludedItemNames);
    		 addMenuItem(optionsMenu, aboutMenuItem,   includedItemNames, excludedItemNames);
             addMenuItem(optionsMenu, loginMenuItem,   includedItemNames, excludedItemNames);
    		 addMenuSeparator(optionsMenu);
    		 addMenuItem(optionsMenu, browserVaultMenuItem, includedItemNames, excludedItemNames);
    		 addMenuItem(optionsMenu, browserAvailabilityMenuItem, includedItemNames, excludedItemNames);
    		 addMenuItem(optionsMenu, browserPersonalDataSharingMenuItem, includedItemNames, excludedItemNames);
			 addMenuItem(optionsMenu, browserAdminMenuItem, includedItemNames, excludedItemNames);
			 addMenuItem(optionsMenu, browserUserGuideMenuItem, includedItemNames, excludedItemNames);
    		 addMenuSeparator(optionsMenu);
    		 addMenuItem(optionsMenu, errorListMenuItem, includedItemNames, excludedItemNames);
    		 addMenuItem(optionsMenu, exitMenuItem, includedItemNames, excludedItemNames);
        }
	}
	/**
	 * Only map keys matter, and an item is added when any one of three tests passes. Example:
	 * included {"exit"} with excluded null adds only Exit. When both maps are given, an item
	 * passes if it is included or is not excluded.
	 */
	private void addMenuItem(Object menu, JMenuItem menuItem, Map includedItemNames, Map excludedItemNames) {
		if (((includedItemNames != null) && (includedItemNames.containsKey(menuItem.getName()))) ||
			((excludedItemNames != null) && (!excludedItemNames.containsKey(menuItem.getName()))) ||
			((excludedItemNames == null) && (includedItemNames == null))) {

			if (menu instanceof JPopupMenu) {
				((JPopupMenu)menu).add(menuItem);
			} else if (menu instanceof JMenu) {
				((JMenu)menu).add(menuItem);
			}
		}
	}
	/**
	 * Menus of other types are left unchanged.
	 */
	private void addMenuSeparator(Object menu) {		
		if (menu instanceof JPopupMenu) {
			((JPopupMenu)menu).addSeparator();
		} else if (menu instanceof JMenu) {
			((JMenu)menu).addSeparator();
		}
	}
    
    /**
     * Hands the interface command to an InterfaceHandler on the event thread.
     * @param actionEvent
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // The event source goes to InterfaceHandler, which dispatches on the source's name only
        // when it is a JMenuItem.
        logger.debug("Handling interface command...");
        SwingUtilities.invokeLater(new InterfaceHandler(this, actionEvent.getSource()));
        logger.debug("Returning...");
    }
    
	/**
	 * Checks three things in order: a host is set, a login exists, and the server answers. Each
	 * failure shows an error and opens the dialog that fixes it; only after all three pass is the
	 * browser URL built.
	 */
	private void launchBrowser(String path) {

		InetAddress serverAddress   = connectorReference.getConfiguration().getServerAddress();
		int         serverPortNumber = connectorReference.getConfiguration().getBrowserPort();
		
		if (serverAddress == null) {
			JOptionPane.showMessageDialog(frame, 
					                      "Please specify a 'Host' server with which to connect.", 
					                      "Error", JOptionPane.ERROR_MESSAGE);
            configurationDialog.showDialog();
			return;
		}
		
		String urlString = null;
		if ((serverPortNumber == 443) || (serverPortNumber == 8443)) {
			urlString = "https://" + serverAddress.getHostName() + ":" + serverPortNumber + path;
		} else {
			urlString = "http://" + serverAddress.getHostName() + ":" + serverPortNumber + path;
		}
		
		ConnectorConfiguration configuration = connectorReference.getConfiguration();
		// An empty email counts as not logged in, and so does a null password; an empty password
		// passes this check.
		if ((configuration.getEmailAddress() == null) ||
			(configuration.getEmailAddress().length() == 0) || 
		    (configuration.getPassword() == null)) {
			JOptionPane.showMessageDialog(frame, 
					                      "Please login to the server before attempting to access it", 
					                      "Error", JOptionPane.ERROR_MESSAGE);
			loginDialog.showDialog();
			return;
		}
		
		String emailAddress = configuration.getEmailAddress();
		// The password goes into the query only as an encrypted hex string; the email is
		// URL-encoded.
		String encryptedPassword = XCEncrypt.encryptToHexString(configuration.getPassword(), configuration.getPassword() );
		String parameters    = "?action=loginEncrypted&password=" + encryptedPassword + "&email=" + URLEncoder.encode(emailAddress); 
		
		// Attempt an initial connection to the port
		{
			try {
				// If this fails the error is only logged, and the login parameters are kept.
				parameters += "&connectorAppName=" + URLEncoder.encode(connectorReference.getApplicationName()) +
						      "&connectorVersion=" + URLEncoder.encode(connectorReference.getVersion());
			} catch (Exception e) {
				logger.error(e);
			}
			
            boolean connectedToPort = false;
			
			HttpURLConnection urlConnection;
			// The probe uses the bare URL without parameters. Only a 200 response counts as
			// reachable, so a redirect fails the check.
			try {
				// Make an HTTP request to the server
				URL url = new URL(urlString);
				urlConnection = (HttpURLConnection) (url.openConnection());
				int responseCode = urlConnection.getResponseCode();
				logger.debug("Connected to: " + urlString + " with responseCode: " + responseCode);
				if (responseCode == 200) {
					connectedToPort = true;
				}
			} catch (SSLHandshakeException e) {
				// This is OK.... it means we actually connected to an SSL port!
				connectedToPort = true;
			} catch (SSLException e) {
				// This is OK.... it means we actually connected to an SSL port!
				connectedToPort = true;
			}catch (Exception e) {
				logger.debug("Could not connect to url.", e);
				connectedToPort = false;
			}
			
			if (!connectedToPort) {
				JOptionPane.showMessageDialog(frame, 
				                              "Could not connect to the URL: " + urlString + "\r\nPlease double check the 'Host' and 'Server HTTP Port' settings in your configuration.", 
				                              "Error", JOptionPane.ERROR_MESSAGE);
                // Opens the advanced tab, where the host and port settings live.
                configurationDialog.setActiveTab(ConfigurationDialog.ADVANCED_TAB);
				configurationDialog.showDialog();
				return;
			}
		}
		
		// The full URL with the login query is handed to the connector along with this interface
		// and the configuration.
		connectorReference.launchBrowser( urlString + parameters, this, connectorReference.getConfiguration() );
	}
	
	/**
	 * invokeAndWait blocks the caller until the error has been handled on the event thread;
	 * exceptions are discarded.
	 */
	public void handleFatalError(int errorCode, String inError) {
		try {
			EventHandler errorHandler = new EventHandler(this, errorCode, inError);
			SwingUtilities.invokeAndWait(errorHandler);
		} catch (Exception e) {
		} 	
	}
	
	/**
	 * Unlike handleFatalError, this returns at once without waiting.
	 */
	public void handleError(int errorCode, String inError) {
		EventHandler errorHandler = new EventHandler(this, errorCode, inError);
		SwingUtilities.invokeLater(errorHandler);
	}
	
	/**
	 * When the preference is set, the status dialog is shown directly on the calling thread,
	 * before the event is posted.
	 */
	public void synchronizationStarted() {
		if (getShowSynchDetailsOnSynch()) {
		    synchStatusDialog.showDialog();
		}
		EventHandler eventHandler = new EventHandler(this, 2);
		try {
			SwingUtilities.invokeLater(eventHandler);
		} catch (Exception e) {
		} 	
	}
	
	/**
	 * Blocks the caller until the event thread has run the handler.
	 */
	public void synchronizationFinished() {
		EventHandler eventHandler = new EventHandler(this, 3);
		
		try {
			SwingUtilities.invokeAndWait(eventHandler);
		} catch (Exception e) {
		} 	
	}
	
	/**
	 * Writes the preferences file only when the value actually changes.
	 */
	public void setShowSynchDetailsOnSynch(boolean inValue) {
		boolean currentValue = preferences.getShowSynchDetailsOnSynch();
		if (currentValue != inValue) {
			preferences.setShowSynchDetailsOnSynch(inValue);
			preferences.savePreferences();
		}
	}
	
	public boolean getShowSynchDetailsOnSynch() {
        return preferences.getShowSynchDetailsOnSynch();
	}
	
	/**
	 * Empty hook that subclasses may override.
	 */
	public void handleEventNotification(ConnectorEventNotification notification){}
		
    public void displayWelcomeMessage() {
		EventHandler eventHandler = new EventHandler(this, 5);
		SwingUtilities.invokeLater(eventHandler);
    }

    public void displaySetupWizard() {
		EventHandler eventHandler = new EventHandler(this, 6);
		SwingUtilities.invokeLater(eventHandler);
    }

    /**
     * Only the location is computed; width and height of the returned rectangle stay zero.
     * Example: screen 1920x1080, size 400x300 gives location (760, 390).
     */
    public static Rectangle getCenteredWindowBounds(Rectangle currentBounds) {
		Rectangle retRectangle = new Rectangle();
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        retRectangle.setLocation(screenSize.width/2 - (currentBounds.getSize().width/2),
                     screenSize.height/2 - (currentBounds.getSize().height/2));
        
        return retRectangle;
    }

    /**
     * Uses the window's current size, so it should run after the window is sized.
     */
    public static void centerWindow(Window window) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation(screenSize.width/2 - (window.getSize().width/2),
                     screenSize.height/2 - (window.getSize().height/2));
    }
    
    /**
     * Right edge flush with the screen, bottom edge 30 pixels above it. Example: screen 1920x1080,
     * window 200x100 gives location (1720, 950).
     */
    public static void putWindowInLowerRightCorner(Window window) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation(screenSize.width - window.getSize().width,
                screenSize.height - (window.getSize().height + 30));
    }

    /**
     * Moves the given rectangle in place and returns that same object; null returns null, and size
     * is never changed. The right edge is clamped before the left, and the bottom before the top,
     * so a rectangle larger than the screen ends at 0. Example: screen 1920x1080 and rect (1800,
     * -20, 400x300) becomes (1520, 0).
     */
    public static Rectangle adjustRectForScreen(Rectangle inRect) {
        if (inRect != null) {
            Dimension screenSize = 
                Toolkit.getDefaultToolkit().getScreenSize();
        
            if ((inRect.getLocation().x + inRect.getSize().width) >
                screenSize.width) {
                inRect.setLocation (screenSize.width - inRect.getSize().width,
                                   inRect.getLocation().y);
            }
    
            if ((inRect.getLocation().x) < 0) {
                inRect.setLocation (0, inRect.getLocation().y);
            }
        
            if ((inRect.getLocation().y + inRect.getSize().height) >
                screenSize.height) {
                inRect.setLocation (inRect.getLocation().x,
                                   screenSize.height - inRect.getSize().height);
            }
    
            if ((inRect.getLocation().y) < 0) {
                inRect.setLocation (inRect.getLocation().x, 0);
            }
        }
        
        return inRect;
    }

    /**
     * Registered dialogs are brought forward by refreshOptionDialogs.
     */
    public void addOptionDialog(Dialog inOptionDialog) {
        synchronized(optionDialogs) {
            optionDialogs.add(inOptionDialog);
        }
    }
    
    public void removeOptionDialog(Dialog inOptionDialog) {
        synchronized(optionDialogs) {
            optionDialogs.remove(inOptionDialog);
        }
    }

    /**
     * Brings each registered dialog to the front in insertion order, so the last one added ends up
     * on top.
     */
    public void refreshOptionDialogs() {
        Dialog currDialog = null;
        synchronized(optionDialogs) {
            for (int x=0; x<optionDialogs.size(); x++) {
                currDialog = (Dialog)optionDialogs.elementAt(x);
                currDialog.toFront();
            }
        }
    }
    
    public void setActiveConfigurationTab(ConfigurationDialog.ConfigurationTab configurationTab) {
        configurationDialog.setActiveTab(configurationTab);
    }

    /**
     * Shown asynchronously through an EventHandler on the event thread.
     */
    public void handleMessage(String message) {
        EventHandler messageHandler = new EventHandler(this, message);
        SwingUtilities.invokeLater(messageHandler);
    }

    /**
     * Calls the dialog on the calling thread, without posting to the event thread.
     */
    public void updateSynchStatusInformation(String status, 
                                             String description) {
        synchStatusDialog.setSynchStatusText(status, description);
    }

    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    /**
     * Paired with DO_NOTHING_ON_CLOSE: closing the window only asks the connector to shut down.
     */
    public void windowClosing(WindowEvent e) {
        connectorReference.shutdown();
    }
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}

	/**
	 * Runnable run on the event thread that turns an item name into the matching dialog, browser
	 * page or connector call.
	 */
	class InterfaceHandler implements Runnable {
		private GraphicalInterface graphicalInterface = null;
		private Object         source  = null;
		private String         name    = null;
	
	    /**
	     * A source that is not a JMenuItem leaves name null, and run then does nothing.
	     */
	    public InterfaceHandler(GraphicalInterface graphicalInterface, Object source) {
	    	this.graphicalInterface = graphicalInterface;
			this.source = source;
	    	
			if (this.source instanceof JMenuItem) {
				JMenuItem menuItem = (JMenuItem)source;
				name = menuItem.getName();
			}
		}
	
		/**
		 * Used by the display methods. The name must match one of the strings in run; "setup
		 * wizard" is reachable only this way, because no menu item carries that name.
		 */
		public InterfaceHandler(GraphicalInterface graphicalInterface, String inName) {
	    	this.graphicalInterface = graphicalInterface;
			name = inName;
		}
	
		public void run() {
			// A name that matches none of the branches is ignored.
			if (name != null) {
				JMenuItem menuItem = (JMenuItem)source;
				
				logger.debug("Name: " + name);
				
				if (name.equals("configure")) {
		            graphicalInterface.configurationDialog.showDialog();	
				} else if (name.equals("setup wizard")){
		            graphicalInterface.setupWizardDialog.showDialog();	
		            
				} else if (name.equals("login")) {
		        	graphicalInterface.loginDialog.showDialog();	
		        		
				} else if (name.equals("about")) {
		            graphicalInterface.aboutDialog.showDialog();	
				}  else if (name.equals("browserAdmin")) {
						// Each browser item passes a server path to launchBrowser, which adds
						// scheme, host, port and login parameters.
						graphicalInterface.launchBrowser("/peltetix/admin/index.jsp");
                }  else if (name.equals("browserUserGuide")) {
						graphicalInterface.launchBrowser("/peltetix/documentation/User%20Guide.html");
	            }  else if (name.equals("browserVault")) {
					graphicalInterface.launchBrowser("/peltetix/login.jsp");
	            }  else if (name.equals("browserPersonalDataSharing")) {
					graphicalInterface.launchBrowser("/peltetix/admin/folders.jsp");
	            } else if (name.equals("browserAvailability")) {
			    	graphicalInterface.launchBrowser("/peltetix/freebusy/index.jsp");
				} else if (name.equals("synchronize")) {
					// Both connector actions go through the static connector reference set by
					// initialize.
					connectorReference.startSynchronization();
				} else if (name.equals("exit")) {
					connectorReference.shutdown();
				} else if (name.equals("errorList")) {
		            graphicalInterface.errorListDialog.showDialog();	
				} else if (name.equals("synchDetails")) {
		            graphicalInterface.synchStatusDialog.showDialog();	
				}
			}
		}
	}
}
