/*
 * Builds and runs a modal setup dialog with several pages. initialize lays out a background panel,
 * a content area and Back/Next/Cancel buttons once, then fills a Vector of BaseWizardStep pages:
 * welcome, host, server ports, synchronization, login and completion. displayStep shows the page
 * at the 1-based currentStep, swapping that page's panel into the content area and enabling the
 * buttons by position, and actionPerformed moves currentStep on Back and Next. The host page's
 * Test button resolves the typed address and starts an XCConnectServerTest thread, which opens a
 * socket on port 10001, sends a length-prefixed empty XML transaction and tries to parse the
 * reply, while the event handler polls the thread until it ends. initialize must run before
 * showDialog or displayStep, since both use the dialog, buttons and step list it creates.
 */
package com.peltetix.server.connectors.interfaces.wizard;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.server.connectors.Connector;
import com.peltetix.server.connectors.interfaces.ConfigurationDialog;
import com.peltetix.server.connectors.interfaces.GraphicalInterface;
import com.peltetix.server.connectors.interfaces.InterfaceDialog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Setup wizard dialog that walks the user through configuring XC Connect.
 */
public class SetupWizardDialog
  implements WindowListener, ActionListener, InterfaceDialog
{
  /**
   * Static, so the static nested XCConnectServerTest thread also logs through it.
   */
  private static Logger logger = Logger.getLogger(SetupWizardDialog.class.getName());
  /**
   * Created once by initialize and null until then, which is what hideDialog and isVisible check
   * for.
   */
  private javax.swing.JDialog dialogFrame = null;
  /**
   * Ordered BaseWizardStep pages; index i holds the page shown when currentStep is i + 1.
   * initialize fills it only while it is empty, so calling initialize again does not duplicate
   * pages.
   */
  private java.util.Vector setupSteps = new java.util.Vector();
  /**
   * 1-based position in setupSteps. Back and Next are enabled by position in displayStep, which
   * keeps this value between 1 and setupSteps.size() while only those buttons change it.
   */
  private int currentStep =1;
  private Connector connectorReference = null;
  private GraphicalInterface graphicalInterface = null;
  private javax.swing.ImageIcon backgroundImage = null;
  private javax.swing.JLabel titleLabel = null;
  private javax.swing.JButton nextButton = null;
  private javax.swing.JButton backButton = null;
  private javax.swing.JButton cancelButton = null;
  private javax.swing.JPanel contentPane = null;
  /**
   * This field and the input fields below it are assigned while getDefaultStepList builds the
   * pages. They are null until initialize has filled setupSteps, and after that they refer to the
   * components on those pages.
   */
  private javax.swing.JTextField hostAddress = null;
  private javax.swing.JTextField administrationPort = null;
  private javax.swing.JTextField xcconnectPort = null;
  private javax.swing.JComboBox synchIntervalComboBox = null;
  private javax.swing.JRadioButton automaticSynchRadio = null;
  private javax.swing.JRadioButton manualSynchRadio = null;
  private javax.swing.JTextField emailAddressTextField = null;
  private javax.swing.JPasswordField passwordField = null;
  /**
   * actionPerformed compares the event source to this reference to recognise a click on the host
   * Test button.
   */
  private javax.swing.JButton testHostButton = null;
  private javax.swing.JDialog testingDialog = null;
  private javax.swing.JLabel testingDialogLabel = null;

  /**
   * Does no work; initialize must be called before any other method, because the others use the
   * connector and the Swing components it creates.
   */
  public SetupWizardDialog()
  {

  }

  /**
   * Stores the connector and interface references first, because getDefaultStepList reads the
   * application name from the connector. The Swing layout is built only while dialogFrame is null,
   * so a second call reuses the existing window and buttons.
   */
  public void initialize(Connector connector, javax.swing.JFrame mainWindow, GraphicalInterface graphicalInterface)
  {
        this.graphicalInterface = graphicalInterface;
        connectorReference = connector;

        // Gap in pixels between Back and Next; the space after Next and after Cancel is twice
        // this, 40 pixels.
        int componentSpacing = 20;
        int labelSpacing = 5;

        javax.swing.JPanel mainPane = null;
        javax.swing.JPanel innerPane = null;
                Toolkit.getDefaultToolkit();
        // The background image is looked up but never loaded, so the panel is drawn without it.
        getClass().getClassLoader().getResource("wizard.gif");
                logger.error("Could not find the background image file...");

        if (dialogFrame == null)
        {

          //Create and set up the dialog.
          dialogFrame = new javax.swing.JDialog(mainWindow, "XC Connect Setup Wizard", true);
          // Modal and owned by mainWindow, so mainWindow takes no input while it is up, and the
          // first setVisible(true) in displayStep blocks its caller until the dialog is hidden.
          dialogFrame.setModal(true);
                  mainPane = new javax.swing.JPanel();

          // A small non-modal child window with a one-line label, set to 200 by 50 and packed here
          // so it is laid out before any use.
          this.testingDialog = new javax.swing.JDialog(dialogFrame, "XC Connect Setup Wizard");
          javax.swing.JPanel tempPanel = new javax.swing.JPanel();
          testingDialogLabel = new javax.swing.JLabel("Testing information....");
          tempPanel.add(testingDialogLabel);
          tempPanel.setPreferredSize(new java.awt.Dimension(200, 50));
          testingDialog.getContentPane().add(tempPanel);
          testingDialog.pack();

          // Left-to-right box holding a fixed 175 by 250 blank area and then the content area, so
          // page content always starts 175 pixels in from the left edge.
          innerPane = new BackgroundPanel(this, backgroundImage);
          innerPane.setLayout(new javax.swing.BoxLayout(innerPane, javax.swing.BoxLayout.X_AXIS));

                  innerPane.add(javax.swing.Box.createRigidArea(new Dimension(175, 250)));
          // Holds the title label at NORTH and the current page's panel at CENTER; displayStep
          // empties and refills it on every page change.
          contentPane= new javax.swing.JPanel();
          contentPane.setLayout(new java.awt.BorderLayout());
                  contentPane.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));

                  // Transparent so the white BackgroundPanel behind it shows through the title and
                  // page.
                  contentPane.setOpaque(false);
          // A plain 12-point Dialog font, re-derived as bold 16-point for the page title.
          java.awt.Font testFont = new java.awt.Font("Dialog" , java.awt.Font.PLAIN , 12);
          testFont = testFont.deriveFont(java.awt.Font.BOLD, 16f);

          // Placeholder text; displayStep replaces it before the dialog is first shown.
          titleLabel = new javax.swing.JLabel("Temporary text");
          titleLabel.setFont(testFont);

          innerPane.add(contentPane);
          innerPane.setBackground(new java.awt.Color(255,255,255));


                  // Horizontal row under the page area. Leading glue pushes Back, Next and Cancel
                  // to the right edge, with 20-pixel and 40-pixel struts between and after them.
                  javax.swing.JPanel buttonPane = new javax.swing.JPanel();
          buttonPane.setLayout(new javax.swing.BoxLayout(buttonPane, javax.swing.BoxLayout.X_AXIS));
                  buttonPane.setPreferredSize(new java.awt.Dimension(200, 50));
                  buttonPane.setOpaque(true);
          backButton= new javax.swing.JButton("< Back");
          backButton.addActionListener(this);
          nextButton= new javax.swing.JButton("Next >");
          nextButton.addActionListener(this);
          buttonPane.add(javax.swing.Box.createHorizontalGlue());


                  buttonPane.add(backButton);
          buttonPane.add(javax.swing.Box.createHorizontalStrut(componentSpacing));
          buttonPane.add(nextButton);
          buttonPane.add(javax.swing.Box.createHorizontalStrut(componentSpacing * 2));

          cancelButton= new javax.swing.JButton("Cancel");
          cancelButton.addActionListener(this);
          buttonPane.add(cancelButton);
          buttonPane.add(javax.swing.Box.createHorizontalStrut(componentSpacing * 2));

          // Stacks the page area above the button row, with a preferred window size of 500 by 350.
          mainPane.setPreferredSize(new java.awt.Dimension(500,350));
          mainPane.setLayout((new javax.swing.BoxLayout(mainPane, javax.swing.BoxLayout.Y_AXIS)));
          mainPane.add(innerPane);
          mainPane.add(buttonPane);
          dialogFrame.getContentPane().add(mainPane);
          // The title-bar close button does nothing by itself; windowClosing below hides the
          // dialog instead, which also ends the modal wait.
          dialogFrame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
          dialogFrame.pack();
          dialogFrame.addWindowListener(this);

        }
        // Builds the six default pages only once, so the field references and the vector stay in
        // step when initialize is called again.
        if (setupSteps.size() == 0)
        {
                setupSteps.addAll(getDefaultStepList());
        }



  }

  /**
   * Fixed welcome title, the same text as the first default page's title.
   */
  public String getTitleText()
  {
        return "Welcome to XC Connect Setup";
  }

  /**
   * Builds a new welcome panel on every call, in bold type and with the connector's application
   * name inserted. displayStep does not call this method; it takes each page's panel from
   * setupSteps.
   */
  public javax.swing.JPanel getContentPane()
  {
          javax.swing.JPanel tempContentPanel = new javax.swing.JPanel();
          tempContentPanel.setLayout(new javax.swing.BoxLayout(tempContentPanel, javax.swing.BoxLayout.Y_AXIS));

          javax.swing.JLabel textLabel = new javax.swing.JLabel("<html><b>This wizard will help you setup XC Connect for " +
                                                                connectorReference.getApplicationName() +
                                                                ".  You can run this wizard at any time by choosing 'Setup Wizard' from the Options menu." +
                                                                "<br><br>If you click 'Finish' at any point, the wizard will fill in the default values for any screens you have skipped." +
                                                          "<br><br>Click 'Next' when you are ready to continue.</b></html>");
          tempContentPanel.add(javax.swing.Box.createVerticalGlue());
          tempContentPanel.add(textLabel);
          tempContentPanel.add(javax.swing.Box.createVerticalGlue());
          return (tempContentPanel);

  }

  /**
   * Called because the dialog uses DO_NOTHING_ON_CLOSE. Hiding the dialog instead of disposing it
   * keeps the built components and step list for the next showDialog.
   */
  public void windowClosing(java.awt.event.WindowEvent e)
  {
    dialogFrame.setVisible(false);

  }

  /**
   * Opens at page 2, the host page, rather than the welcome page; Back can still reach the welcome
   * page. Because the dialog is modal, this call returns only after the dialog is hidden.
   */
  public void showDialog()
  {
        currentStep=2;
        displayStep();
  }

   /**
    * Shows the page at currentStep: it empties the content area, sets the title, inserts the page
    * panel, sets Back and Next by position, then packs and shows the dialog. If currentStep is out
    * of range, elementAt throws ArrayIndexOutOfBoundsException.
    */
   public void displayStep()
   {
         BaseWizardStep step =  (BaseWizardStep)setupSteps.elementAt(currentStep - 1);

         // removeAll only detaches the previous panel. Each page keeps its own panel object, so
         // text typed into a field is still there after moving Back and then Next again.
         contentPane.removeAll();
         GraphicalInterface.centerWindow(dialogFrame);

         // Only middle pages get a counter. With six pages, currentStep 3 gives 'Step 3 of 6 -
         // Server Ports', while pages 1 and 6 show just their plain title.
         if ((currentStep > 1) && (currentStep != setupSteps.size()))
         {
                 titleLabel.setText("Step " + currentStep + " of " + setupSteps.size() + " - " + step.getTitleText());
         }
         else
         {
                 titleLabel.setText(step.getTitleText());
         }

         contentPane.add(titleLabel, java.awt.BorderLayout.NORTH);

         // A page whose panel is null shows only its title.
         javax.swing.JPanel tempContentPane = step.getContentPane();
         if (tempContentPane != null)
         {
                // Made transparent so the white background behind the content area shows through
                // the page.
                tempContentPane.setOpaque(false);
          contentPane.add(tempContentPane, java.awt.BorderLayout.CENTER);
         }

         // Back is disabled on the first page and Next on the last, which keeps currentStep inside
         // 1..size() for the elementAt lookup above.
         if (currentStep == 1)
         {
                backButton.setEnabled(false);
         }
         else
         {
                 backButton.setEnabled(true);
         }

         // With the default list this is page 6, where only Back and Cancel stay enabled.
         if (currentStep == setupSteps.size())
         {
                 nextButton.setEnabled(false);
         }
         else
         {
                 nextButton.setEnabled(true);
         }


         connectorReference.getConfiguration();
         // Packing after the swap resizes the window to the new page's preferred size before it is
         // shown.
         dialogFrame.pack();
         dialogFrame.setVisible(true);
         dialogFrame.repaint();
  }

   /**
    * Does nothing before initialize or when the dialog is already hidden.
    */
   public void hideDialog()
   {
         if ((dialogFrame != null) && (dialogFrame.isVisible()))
         {
                 dialogFrame.setVisible(false);
         }
   }

   /**
    * Returns false until initialize has created the dialog.
    */
   public boolean isVisible()
   {
         if (dialogFrame != null)
         {
                  return dialogFrame.isVisible();
         }
         return false;

   }

   /**
    * Returns a new vector of six pages in display order: welcome, host, server ports,
    * synchronization, login and completion. As a side effect it points testHostButton and the
    * host, port, synchronization and login fields at the components on the new pages. A later call
    * would therefore leave actionPerformed and those fields bound to the newest set.
    */
   public java.util.Vector getDefaultStepList()
   {
       java.util.Vector defaultStepList = new java.util.Vector();
           BaseWizardStep step = null;
           javax.swing.JPanel tempPanel = null;
           javax.swing.JPanel tempContentPanel = null;


           tempContentPanel = new javax.swing.JPanel();
           tempContentPanel.setLayout(new javax.swing.BoxLayout(tempContentPanel, javax.swing.BoxLayout.Y_AXIS));

           javax.swing.JLabel textLabel = new javax.swing.JLabel("<html>This wizard will help you setup XC Connect for " +
                                                                 connectorReference.getApplicationName() +
                                                                 ".  You can run this wizard at any time by choosing 'Setup Wizard' from the Options menu." +
                                                                 "<br><br>If you click 'Finish' at any point, the wizard will fill in the default values for any screens you have skipped." +
                                                           "<br><br>Click 'Next' when you are ready to continue.</html>");
           tempContentPanel.add(javax.swing.Box.createVerticalGlue());
           tempContentPanel.add(textLabel);
           tempContentPanel.add(javax.swing.Box.createVerticalGlue());

           // Page 1 carries the same text as getContentPane, but in plain rather than bold type.
           step  = new BaseWizardStep("Welcome to XC Connect Setup", tempContentPanel);
           defaultStepList.add(step);


           tempContentPanel = new javax.swing.JPanel();
           tempContentPanel.setLayout(new javax.swing.BoxLayout(tempContentPanel, javax.swing.BoxLayout.Y_AXIS));

          javax.swing.JLabel hostInstructionsLabel = new javax.swing.JLabel("<html>Enter the IP Address (e.g. 192.168.1.100) or host name of the XC Connect host to which " +
                                                                            "you would like to connect.<br><br>Please do not include any prefixes such as http:// or port suffixes such as :8080.  " +
                                                                            "Your system administrator should be able to provide your host information.</html>");
          hostInstructionsLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
          hostInstructionsLabel.setAlignmentX (javax.swing.JLabel.LEFT_ALIGNMENT);
           tempContentPanel.add(javax.swing.Box.createVerticalGlue());
          tempContentPanel.add(hostInstructionsLabel);
          tempContentPanel.add(javax.swing.Box.createVerticalStrut(20));
          javax.swing.JPanel hostPanel = new javax.swing.JPanel();
          hostPanel.setLayout(new  javax.swing.BoxLayout(hostPanel, javax.swing.BoxLayout.X_AXIS));
          hostPanel.setOpaque(false);
          hostPanel.setAlignmentX (javax.swing.JLabel.LEFT_ALIGNMENT);
          // actionPerformed handles this button by running the socket test against the text in
          // hostAddress.
          testHostButton = new javax.swing.JButton("Test");
          testHostButton.addActionListener(this);
          javax.swing.JLabel hostLabel = new javax.swing.JLabel("Host:");
          // Preferred width is 100 pixels and it may stretch to 250 in the horizontal box, while
          // the height stays at 20.
          hostAddress = new javax.swing.JTextField();
          hostAddress.setPreferredSize(new java.awt.Dimension(100, 20));
          hostAddress.setMaximumSize(new java.awt.Dimension(250, 20));
          hostAddress.setAlignmentX(javax.swing.JLabel.LEFT_ALIGNMENT);
          hostLabel.setLabelFor(hostAddress);
          hostPanel.add(hostLabel);
          hostPanel.add(javax.swing.Box.createHorizontalStrut(5));
          hostPanel.add(hostAddress);
          hostPanel.add(javax.swing.Box.createHorizontalStrut(10));
          hostPanel.add(testHostButton);
          tempContentPanel.add(hostPanel);
          tempContentPanel.add(javax.swing.Box.createVerticalGlue());

          step = new BaseWizardStep("XC Connect Host", tempContentPanel);
          defaultStepList.add(step);

          // Pages 3 to 5 come from helper methods that also assign the port, synchronization and
          // login fields.
          step = new BaseWizardStep("Server Ports", getPortContentPanel());
          defaultStepList.add(step);

          step = new BaseWizardStep("Automatic Synchronization" , getSynchronizationPanel());
          defaultStepList.add(step);

          step = new BaseWizardStep("Server Login", getLoginPanel());
          defaultStepList.add(step);

      tempContentPanel = new javax.swing.JPanel();
          tempContentPanel.setLayout(new javax.swing.BoxLayout(tempContentPanel, javax.swing.BoxLayout.Y_AXIS));
          textLabel = new javax.swing.JLabel("<html>You have successfully completed the XC Connect setup wizard and are logged into your XC Connect Server." +
                                             "<br><br>Please click 'Synchronize' when you are ready to begin synchronizing." +
                                             "<br><br>Note:  This may take some time if it is your first synchronization " +
                                             "and you have a lot of items in your personal or shared folders.</html>");
      tempContentPanel.add(javax.swing.Box.createVerticalGlue());
          tempContentPanel.add(textLabel);
          tempContentPanel.add(javax.swing.Box.createVerticalGlue());
          // The last page sits at index size() - 1, so it gets no step counter and Next is
          // disabled on it.
          step = new BaseWizardStep("XC Connect Setup Completed!", tempContentPanel);
          defaultStepList.add(step);

          return defaultStepList;
  }

        /**
         * Builds two titled sections, each with an instruction label beside a column that holds a
         * 50-pixel text field above a Test button. The administration section is added above the
         * XC Connect section even though it is built second.
         */
        private javax.swing.JPanel getPortContentPanel()
        {
                javax.swing.JPanel tempPanel = null;
                javax.swing.JPanel tempContentPanel = new javax.swing.JPanel();
                tempContentPanel.setLayout(new javax.swing.BoxLayout(tempContentPanel, javax.swing.BoxLayout.Y_AXIS));
        tempContentPanel.setAlignmentX (javax.swing.JLabel.LEFT_ALIGNMENT);

                javax.swing.JPanel xcconnectPortPanel = new javax.swing.JPanel();
                xcconnectPortPanel.setLayout(new javax.swing.BoxLayout(xcconnectPortPanel, javax.swing.BoxLayout.X_AXIS));
                xcconnectPortPanel.setOpaque(false);
                xcconnectPortPanel.setBorder(new javax.swing.border.TitledBorder("XC Connect Port"));
                javax.swing.JLabel xcconnectPortInstructions = new javax.swing.JLabel("<html>Enter the port XC Connect uses when synchronizing data to the server.  The default value of 10001 is usually correct.</html>");
                xcconnectPortPanel.add(xcconnectPortInstructions);
                tempPanel = new javax.swing.JPanel();
                tempPanel.setLayout(new javax.swing.BoxLayout(tempPanel, javax.swing.BoxLayout.Y_AXIS));
          tempPanel.setOpaque(false);
                xcconnectPort = new javax.swing.JTextField();
                xcconnectPort.setAlignmentX(javax.swing.JTextField.LEFT_ALIGNMENT);
                xcconnectPort.setPreferredSize(new java.awt.Dimension(50, 20));
                xcconnectPort.setMaximumSize(new java.awt.Dimension(50, 20));
                tempPanel.add(xcconnectPort);
                tempPanel.add(javax.swing.Box.createVerticalStrut(10));
                javax.swing.JButton testXCConnectPortButton = new javax.swing.JButton("Test");
                testXCConnectPortButton.addActionListener(this);

                tempPanel.add(testXCConnectPortButton);
                xcconnectPortPanel.add(javax.swing.Box.createHorizontalStrut(20));
                xcconnectPortPanel.add(tempPanel);

                javax.swing.JPanel administrationPortPanel = new javax.swing.JPanel();
                administrationPortPanel.setLayout(new javax.swing.BoxLayout(administrationPortPanel, javax.swing.BoxLayout.X_AXIS));
                administrationPortPanel.setOpaque(false);
                administrationPortPanel.setBorder(new javax.swing.border.TitledBorder("Administration Port"));
                javax.swing.JLabel administrationPortInstructions = new javax.swing.JLabel("<html>Enter the port your XC Connect server uses for " +
                                                                                           "its web interface.  The default value of 80 is usually correct.</html>");
                administrationPortPanel.add(administrationPortInstructions);

                tempPanel = new javax.swing.JPanel();
                tempPanel.setLayout(new javax.swing.BoxLayout(tempPanel, javax.swing.BoxLayout.Y_AXIS));
          tempPanel.setOpaque(false);
                administrationPort = new javax.swing.JTextField();
                administrationPort.setAlignmentX(javax.swing.JTextField.LEFT_ALIGNMENT);
                administrationPort.setPreferredSize(new java.awt.Dimension(50, 20));
                administrationPort.setMaximumSize(new java.awt.Dimension(50, 20));


                tempPanel.add(administrationPort);
                tempPanel.add(javax.swing.Box.createVerticalStrut(10));
                javax.swing.JButton testAdministrationPortButton = new javax.swing.JButton("Test");
                testAdministrationPortButton.addActionListener(this);

                tempPanel.add(testAdministrationPortButton);
                administrationPortPanel.add(javax.swing.Box.createHorizontalStrut(20));
                administrationPortPanel.add(tempPanel);
                tempContentPanel.add(javax.swing.Box.createVerticalGlue());

                tempContentPanel.add(administrationPortPanel);
                tempContentPanel.add(javax.swing.Box.createVerticalStrut(20));
                tempContentPanel.add(xcconnectPortPanel);
                tempContentPanel.add(javax.swing.Box.createVerticalGlue());

                return(tempContentPanel);
        }

        /**
         * Builds the instruction text above a row that holds the interval combo box and, to its
         * right, a column with the Manual and Automatic radio buttons.
         */
        private javax.swing.JPanel getSynchronizationPanel()
    {
        javax.swing.JPanel tempPanel = null;
        javax.swing.JPanel tempContentPanel = new javax.swing.JPanel();
        tempContentPanel.setLayout(new javax.swing.BoxLayout(tempContentPanel, javax.swing.BoxLayout.Y_AXIS));
        tempContentPanel.setAlignmentX (javax.swing.JLabel.LEFT_ALIGNMENT);

        javax.swing.JLabel synchronizationInstructionsLabel = new javax.swing.JLabel(
                "<html>You can set XC Connect to synchronize automatically in the background if you wish." +
                "<br><br>Just choose 'Automatic Synchronization' and choose how often you would like to " +
                "synchronize or select 'Manual Synchronization' if you would rather control when synchronization occurs.</html>");
        synchronizationInstructionsLabel.setAlignmentX(javax.swing.JLabel.LEFT_ALIGNMENT);
		tempContentPanel.add(javax.swing.Box.createVerticalGlue());
        tempContentPanel.add(synchronizationInstructionsLabel);
		tempContentPanel.add(javax.swing.Box.createVerticalStrut(20));


       javax.swing.JPanel synchronizationPanel = new javax.swing.JPanel();
               synchronizationPanel.setAlignmentX(javax.swing.JPanel.LEFT_ALIGNMENT);

               synchronizationPanel.setOpaque(false);

       synchronizationPanel.setLayout(new javax.swing.BoxLayout(synchronizationPanel, javax.swing.BoxLayout.X_AXIS));
       // Items come from ConfigurationDialog.synchIntervalTitles; the box is held at 100 by 20
       // pixels.
       synchIntervalComboBox = new javax.swing.JComboBox(ConfigurationDialog.synchIntervalTitles);

			synchIntervalComboBox.setPreferredSize(new java.awt.Dimension(100, 20));
			synchIntervalComboBox.setMaximumSize(new java.awt.Dimension(100, 20));
       synchronizationPanel.add(synchIntervalComboBox);

			tempPanel = new javax.swing.JPanel();
                        tempPanel.setOpaque(false);
			tempPanel.setLayout(new javax.swing.BoxLayout(tempPanel, javax.swing.BoxLayout.Y_AXIS));
			manualSynchRadio = new javax.swing.JRadioButton("Manual Synchronization");
			manualSynchRadio.addActionListener(this);
                        manualSynchRadio.setOpaque(false);
       automaticSynchRadio = new javax.swing.JRadioButton("Automatic Synchronization");
			automaticSynchRadio.addActionListener(this);
                        automaticSynchRadio.setOpaque(false);
			tempPanel.add(manualSynchRadio);
			tempPanel.add(automaticSynchRadio);
       synchronizationPanel.add(javax.swing.Box.createHorizontalStrut(10));
			synchronizationPanel.add(tempPanel);

		tempContentPanel.add(synchronizationPanel);
                tempContentPanel.add(javax.swing.Box.createVerticalGlue());
		return(tempContentPanel);


    }

	/**
	 * Builds the instructions above a row with the email and password fields stacked on the left
	 * and a Login button on the right.
	 */
	private javax.swing.JPanel getLoginPanel()
    {
            javax.swing.JPanel tempPanel = null;

        javax.swing.JPanel tempContentPanel = new javax.swing.JPanel();
        tempContentPanel.setLayout(new javax.swing.BoxLayout(tempContentPanel, javax.swing.BoxLayout.Y_AXIS));
        tempContentPanel.setAlignmentX (javax.swing.JLabel.LEFT_ALIGNMENT);

       javax.swing.JLabel loginInstructionsLabel = new javax.swing.JLabel(
               "<html>Now you will login to the XC Connect server.  " +
               "You need to know the e-mail address and password assigned to you by your XC Connect Administrator." +
               "<br><br>If your server permits it, you will be logged in automatically from now on.</html>");
       loginInstructionsLabel.setAlignmentX(javax.swing.JLabel.LEFT_ALIGNMENT);

       tempContentPanel.add(javax.swing.Box.createVerticalGlue());
       tempContentPanel.add(loginInstructionsLabel);
       tempContentPanel.add(javax.swing.Box.createVerticalStrut(20));


               javax.swing.JPanel loginPanel = new javax.swing.JPanel();
               loginPanel.setAlignmentX(javax.swing.JPanel.LEFT_ALIGNMENT);

               loginPanel.setOpaque(false);
               loginPanel.setLayout(new javax.swing.BoxLayout(loginPanel, javax.swing.BoxLayout.X_AXIS));
       loginPanel.setOpaque(false);

                javax.swing.JPanel fieldPanel = new javax.swing.JPanel();
                fieldPanel .setAlignmentX(javax.swing.JPanel.LEFT_ALIGNMENT);

                fieldPanel.setLayout(new javax.swing.BoxLayout(fieldPanel, javax.swing.BoxLayout.Y_AXIS));
      fieldPanel.setOpaque(false);

                tempPanel = new javax.swing.JPanel();
                tempPanel.setOpaque(false);
                tempPanel.setLayout(new javax.swing.BoxLayout(tempPanel, javax.swing.BoxLayout.X_AXIS));
       javax.swing.JLabel tempLabel = new javax.swing.JLabel("Email:");
       emailAddressTextField = new javax.swing.JTextField();

                emailAddressTextField.setPreferredSize(new java.awt.Dimension(100, 20));
                // A maximum width of 1000 lets the field stretch across the row while BoxLayout
                // holds its height at 20; the password field below uses the same sizes.
                emailAddressTextField.setMaximumSize(new java.awt.Dimension(1000, 20));
       tempLabel.setLabelFor(emailAddressTextField);
       tempPanel.add(tempLabel);
       tempPanel.add(javax.swing.Box.createHorizontalStrut(5));
       tempPanel.add(emailAddressTextField);
      fieldPanel.add(javax.swing.Box.createVerticalGlue());
       fieldPanel.add(tempPanel);

                tempPanel = new javax.swing.JPanel();
                tempPanel.setOpaque(false);
                tempPanel.setLayout(new javax.swing.BoxLayout(tempPanel, javax.swing.BoxLayout.X_AXIS));
           tempLabel = new javax.swing.JLabel("Password:");
       passwordField = new javax.swing.JPasswordField();

                passwordField.setPreferredSize(new java.awt.Dimension(100, 20));
                passwordField.setMaximumSize(new java.awt.Dimension(1000, 20));
                tempLabel.setLabelFor(passwordField);
                tempPanel.add(tempLabel);
                tempPanel.add(javax.swing.Box.createHorizontalStrut(5));
                tempPanel.add(passwordField);
                fieldPanel.add(tempPanel);
                fieldPanel.add(javax.swing.Box.createVerticalGlue());
      loginPanel.add(fieldPanel);
                javax.swing.JButton loginButton = new javax.swing.JButton("Login");
       loginButton.addActionListener(this);


       loginPanel.add(javax.swing.Box.createHorizontalStrut(20));
       loginPanel.add(loginButton);

	   tempContentPanel.add(loginPanel);
       tempContentPanel.add(javax.swing.Box.createVerticalGlue());
       return(tempContentPanel);

    }



  /**
   * The checks are separate ifs, but each compares the source to a distinct component, so one
   * click matches at most one branch. Next and Back move currentStep by one and redraw, and the
   * button enabling in displayStep keeps the index in range.
   */
  public void actionPerformed(ActionEvent actionEvent)
  {
          if (actionEvent.getSource() == nextButton)
          {
            logger.debug("Going to the next step...");
                currentStep++;
                displayStep();
          }
          if (actionEvent.getSource() == backButton)
          {
                currentStep--;
                displayStep();

          }

      if (actionEvent.getSource() == testHostButton)
      {
              String hostAddressString = hostAddress.getText();
              // Empty host text is rejected with a message before any address lookup or progress
              // window.
              if ((hostAddressString != null) && (hostAddressString.length() != 0))
              {
                      // The host test always uses port 10001, whatever is typed on the ports page.
                      int portNumber = 10001;
                      javax.swing.JDialog tempDialog = new javax.swing.JDialog(dialogFrame, dialogFrame.getTitle());
                      javax.swing.JPanel tempPanel = new javax.swing.JPanel();
                      javax.swing.JLabel tempLabel = new javax.swing.JLabel("Fun information....");
                      tempPanel.add(tempLabel);
                      tempPanel.setPreferredSize(new java.awt.Dimension(200, 50));
                      tempDialog.getContentPane().add(tempPanel);
                      tempDialog.pack();
                      // The progress window is non-modal, so show() returns at once and the test
                      // goes on; the window is positioned only after it becomes visible.
                      tempDialog.show();

                      GraphicalInterface.centerWindow(tempDialog);

                      try
                      {
                      // Accepts a literal IP address or a host name. A name that cannot be
                      // resolved goes to the UnknownHostException branch without any socket
                      // attempt. This local variable hides the hostAddress field for the rest of
                      // the try block.
                      InetAddress hostAddress = InetAddress.getByName(hostAddressString);
                      // This dialog is passed as both constructor arguments.
                      XCConnectServerTest xcconnectServerTest = new XCConnectServerTest(this, this);
                      // initialize sets isRunning to true before start, so the loop below cannot
                      // read false and exit before the thread has run.
                      xcconnectServerTest.initialize(hostAddress, portNumber);
                      xcconnectServerTest.start();

                      // Waits inside the event handler, checking every 250 ms, so actionPerformed
                      // returns only after the thread's run has finished. run writes the volatile
                      // isRunning after it sets result, so the result read below is the final one.
                      while (xcconnectServerTest.isRunning())
                      {
                          try
                          {
                              Thread.sleep(250);
                          }
                          catch (Exception e)
                          {
                              // We don't really care.
                          }
                      }

                      // Only a failure shows a message; when the server replies correctly, the
                      // progress window simply closes.
                      if (!xcconnectServerTest.getResult())
                      {
                              showMessageDialog("Could not connect to the Xchange Network Server at the specified address on port: " + portNumber, JOptionPane.ERROR_MESSAGE);
                      }
                      }
                    catch (UnknownHostException e )
                    {
                            showMessageDialog("The specified host address is not valid, please enter another.", JOptionPane.ERROR_MESSAGE);
                    }
                      // Reached after both outcomes above, success or failure and an unknown host,
                      // so the progress window is closed in each of them.
                      tempDialog.hide();

              }
              else
              {
                      showMessageDialog("Please specify a host name or address", JOptionPane.ERROR_MESSAGE);

              }
      }
	}

       /**
        * Requests testUrl and records the HTTP status and the Server header. Any exception, such
        * as a refused connection or a malformed URL, is logged at debug level and leaves the code
        * at -1. For example, a server that answers 404 gives connection established true and
        * successful false.
        */
       private WebServerTestResult testWebServer(String testUrl)
       {
               WebServerTestResult testResult = new WebServerTestResult();
           try
           {
                   URL url = new URL(testUrl);
                   HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                   // Opening the connection sends nothing; getResponseCode performs the request
                   // and reads the status line.
                   int responseCode = urlConnection.getResponseCode();
                   String serverType = urlConnection.getHeaderField("Server");

                   testResult.setResponseCode(responseCode);
                   testResult.setServerType(serverType);
           }
           catch (Exception e)
           {
                   logger.debug(e);
           }
           logger.debug("Test result for URL: " + testUrl + " was: " + testResult);
           return(testResult);
       }

       /**
        * Holds the outcome of testWebServer; a response code of -1 means no HTTP response was
        * received.
        */
       static class WebServerTestResult
   {
           String serverType = null;
           int responseCode = -1;
           /**
            * Only status 200 counts as success; a 301 or 404 reply means a connection was made but
            * is not a success.
            */
           boolean getWasSuccessful()
           {
                   return (responseCode == 200);
           }
           boolean getConnectionEstablished()
           {
                   return (responseCode != -1);
           }
           String getServerType()
           {
                   return(serverType);
           }
           void setServerType(String inValue)
           {
                   serverType = inValue;
           }
           public int getResponseCode()
           {
                   return(responseCode);
           }
           public void setResponseCode(int inValue)
           {
                   responseCode = inValue;
           }
           /**
            * For example, when nothing answered it gives ' Successful: false Connection
            * Established: false Server: null Response Code: -1'.
            */
           public String toString()
           {
                   StringBuffer retValue = new StringBuffer();
                   retValue.append(" Successful: ").append(getWasSuccessful());
                   retValue.append(" Connection Established: ").append(getConnectionEstablished());
                   retValue.append(" Server: ").append(getServerType());
                   retValue.append(" Response Code: ").append(getResponseCode());
                   return(retValue.toString());
           }

   }

   /**
    * Shows a message owned by the wizard window. createDialog returns a modal dialog, so this
    * method returns once the user dismisses it.
    */
   protected void showMessageDialog(Object message, int messageType)
   {
           javax.swing.JOptionPane pane = new javax.swing.JOptionPane(message, messageType);
           javax.swing.JDialog dialog = pane.createDialog(dialogFrame, "Setup Wizard");
           dialog.show();
   }

  /**
   * This class is a host test that is used to test the connection
   * using a background thread
   */
   static class XCConnectServerTest extends Thread
  {
    /**
     * initialize replaces both this field and portNumber before the thread starts.
     */
    private InetAddress hostAddress = null;
    private int portNumber = 10001;
    /**
     * Volatile because the event thread polls it while this thread writes it. result is a plain
     * field and is read only after isRunning has been seen as false.
     */
    private volatile boolean isRunning = false;
    private boolean result = false;
    private SetupWizardDialog wizardDialog = null;

    XCConnectServerTest(SetupWizardDialog owner, SetupWizardDialog inWizardDialog)
    {
        wizardDialog = inWizardDialog;
    }

    /**
     * Must be called before start. It sets isRunning to true so the polling loop in
     * actionPerformed waits, and it clears result so a failed run reads false.
     */
    public void initialize(InetAddress inAddress, int inPort)
    {
        hostAddress = inAddress;
        portNumber = inPort;
        isRunning = true;
        result = false;
    }

    /**
     * Sets result before clearing isRunning; that order is what lets the polling loop read a final
     * result.
     */
    public void run()
    {
        result = testXCConnectServer();
        isRunning = false;
    }

    /**
     * Sends an empty transaction to the server and checks that a parseable reply comes back.
     */
      private boolean testXCConnectServer()
      {
          Socket serverSocket = null;
          SimpleNode responseNode = null;
          StringBuffer xmlBuffer = new StringBuffer();

          // The payload is an empty transaction element, 45 characters with its two newlines, so
          // the header sent is 'Length:45;'.
          xmlBuffer.append("<PelteTixTransaction>\n");
          xmlBuffer.append("</PelteTixTransaction>\n");


          try
          {
              logger.debug("Attempting to create server socket.  Address: " + hostAddress + "...");
              // Any connection failure, including a refused port, returns false at once without
              // sending anything.
              serverSocket = new Socket(hostAddress, portNumber);
              logger.debug("Created server socket...");
          }
          catch (IOException e)
          {
              return (false);
          }
          logger.debug("Xml to send: " + xmlBuffer.toString());
          try
          {

              // The frame is 'Length:' plus the character count of the XML plus ';', written
              // directly before the XML with no separator.
              StringBuffer lengthString = new StringBuffer("Length:");
              lengthString.append(xmlBuffer.length());
              lengthString.append(";");

              // PrintWriter encodes with the platform default charset; for this ASCII payload the
              // character count equals the byte count.
              PrintWriter writer = new PrintWriter(serverSocket.getOutputStream());

              writer.write(lengthString.toString());
              writer.write(xmlBuffer.toString());
              writer.flush();

              // Blocks until the server closes its side of the connection, because handleResponse
              // reads to the end of the stream.
              String result = this.handleResponse(serverSocket.getInputStream());
              logger.debug("Result: "+ result);
              DomParser parser = new DomParser();

              // Success needs only that the reply parses as XML; its content is not examined, and
              // any read or parse failure returns false through the catch.
              responseNode =  parser.parseXmlString(result);
              serverSocket.close();
          }
          catch (Exception e)
          {

              return(false);
          }

          return (true);

      }


      public boolean isRunning()
      {
          return (this.isRunning);
      }

      public boolean getResult()
      {
          return(this.result);
      }


        /**
         * This reads from the inputStream given and returns a response from it as a string
         * @param inputStream
         * @return String responseFromServer
         * @throws ParserException
         */
        private String handleResponse(InputStream inputStream) throws ParserException {
               ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
                 try
                 {

                         byte[] byteBuffer = new byte[1024];
                         int bytesRead = 0;
                         // Reads 1024-byte chunks until read returns -1 at the end of the stream.
                         // Any I/O error is rethrown as ParserException, which the caller's catch
                         // turns into a failed test.
                         while ((bytesRead = inputStream.read(byteBuffer, 0, 1024)) > 0)
                          {
                                 byteArrayStream.write(byteBuffer, 0, bytesRead);
                         }
                 }
                 catch (Exception e)
                 {
                        throw new ParserException("An exception occurred while reading the data.", e);
                 }

              // Decodes the collected bytes with the platform default charset.
              StringBuffer tempStringBuffer = new StringBuffer(new String(byteArrayStream.toByteArray()));
              return(tempStringBuffer.toString());



        }

  }

  /**
   * Only windowClosing acts; these other window events are ignored.
   */
  public void windowActivated(WindowEvent windowEvent){}
  public void windowClosed(WindowEvent windowEvent){}
  public void windowDeactivated(WindowEvent windowEvent){}
  public void windowDeiconified(WindowEvent windowEvent){}
  public void windowIconified(WindowEvent windowEvent){}
  public void windowOpened(WindowEvent windowEvent){}

  /**
   * Panel that paints its normal background and then, when an image was given, draws that image
   * unscaled at the top-left corner.
   */
  static class BackgroundPanel extends javax.swing.JPanel
  {
          private final static Logger logger = Logger.getLogger(BackgroundPanel.class.getName());

          ImageIcon backgroundImage = null;
          private SetupWizardDialog owner;
          BackgroundPanel(SetupWizardDialog owner, ImageIcon backgroundImage)
          {
                  this.owner = owner;
                  this.backgroundImage = backgroundImage;
          }
      public void paintComponent(Graphics g)
      {
               logger.debug("Painting the component...");
              // Called first so the panel's white background is filled before any image is drawn
              // over it.
              super.paintComponent(g);
              if (backgroundImage != null)
              {
                      g.drawImage(backgroundImage.getImage(), 0, 0, this);
              }
      }
  }
}
