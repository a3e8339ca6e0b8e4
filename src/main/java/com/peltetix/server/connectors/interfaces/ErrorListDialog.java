package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.Connector;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.WindowConstants;

/**
 * Allows the user to view the list of errors retrieved during a synchronization
 * attempt.
 *
 */
public class ErrorListDialog implements WindowListener, ActionListener, InterfaceDialog {

    /**
     * Holds the Class found by class$ so the lookup runs only once. The logger is named after it.
     */
    static Class errorListDialogClass;

    private static Logger logger = Logger.getLogger((errorListDialogClass == null ?
            (errorListDialogClass = class$("com.peltetix.server.connectors.interfaces.ErrorListDialog")) : errorListDialogClass).getName());

    private JDialog errorListFrame = null;
    private Connector connectorReference = null;
    private JTextArea aboutTextField = null;
    private JButton okayButton = null;
    private JFrame mainWindow = null;
    private JScrollPane scrollPane = null;

    /**
     * Initialize the components of the error list dialog.
     *
     * @param connector a reference to the connector
     * @param inMainWindow the main window
     * @param graphicalInterface the graphical interface that this dialog
     * will work with
     */
    void initialize(Connector connector, JFrame inMainWindow, GraphicalInterface
            graphicalInterface) {
        connectorReference = connector;
        mainWindow = inMainWindow;
        // The components are built only on the first call. Later calls just replace the connector
        // and window references, and the graphicalInterface font is read only the first time.
        if (errorListFrame == null) {
            // The dialog is created modal and then made modeless, so the main window stays usable.
            errorListFrame = new JDialog(mainWindow, "Error List", true);
            errorListFrame.setModal(false);

            JPanel pane = new JPanel();
            pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
            pane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

            // 10 rows by 80 columns sets the preferred size. There is no line wrap, so long errors
            // scroll sideways.
            aboutTextField = new JTextArea(10, 80);
            aboutTextField.setFont(graphicalInterface.getTextAreaFont());
            scrollPane = new JScrollPane(aboutTextField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            aboutTextField.setEditable(false);
            // This needs the connector set above, because getErrorListText reads its error list.
            aboutTextField.setText(getErrorListText());
            aboutTextField.setMargin(new Insets(5,5,5,5));

            pane.add(scrollPane);
            pane.add(Box.createRigidArea(new Dimension(0,10)));

            okayButton = new JButton("Okay");
            okayButton.addActionListener(this);
            okayButton.setAlignmentX(0.5f);
            pane.add(okayButton);

            errorListFrame.getContentPane().add(pane);
            // Closing the window only hides it (see windowClosing), so this instance can be
            // reused.
            errorListFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            errorListFrame.pack();
            errorListFrame.addWindowListener(this);
        }
    }

    /**
     * Displays the dialog.
     */
    public void showDialog() {
        GraphicalInterface.centerWindow(errorListFrame);
        // The text is rebuilt on every show because the error list changes between
        // synchronizations.
        aboutTextField.setText(getErrorListText());
        errorListFrame.setVisible(true);
        JViewport viewport = scrollPane.getViewport();
        // This runs after setText and after showing, so the view starts at the first error in the
        // top-left corner.
        viewport.setViewPosition(new Point(0,0));
    }

    /**
     * Hides the dialog.
     */
    public void hideDialog() {
        if(errorListFrame != null) {
            if(errorListFrame.isVisible()) {
                errorListFrame.setVisible(false);
            }
        }
    }

    /**
     * @return a boolean specifying whether or not the error list dialog is
     * visible
     */
    public boolean isVisible() {
        if(errorListFrame != null) {
            return errorListFrame.isVisible();
        } else {
            return false;
        }
    }

    /***********************************************************************
     * Private helper methods
     ***********************************************************************/

    /**
     * @return the text to be displayed in the main textarea of the error list
     * dialog box that includes all of the errors that occured during
     * the synch attempt
     */
    private String getErrorListText() {
        StringBuffer tempStringBuffer = new StringBuffer();

        // The list must be non-null and hold only Strings, otherwise this throws. An empty list
        // gives empty text, and each error is put on its own CRLF-terminated line.
        Vector synchErrors = connectorReference.getSynchErrorList();
        for(int x = 0; x < synchErrors.size(); x ++) {
            String currError = (String)synchErrors.elementAt(x);
            tempStringBuffer.append(currError + "\r\n");
        }

        return tempStringBuffer.toString();
    }

    /***********************************************************************
     * ActionListener methods
     ***********************************************************************/

    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() == okayButton) {
            // The dialog is hidden, not disposed, the same as windowClosing.
            errorListFrame.hide();
        }
    }

    /***********************************************************************
     * WindowListener methods
     ***********************************************************************/

    public void windowActivated(WindowEvent windowEvent) { }

    public void windowClosed(WindowEvent windowEvent) { }

    public void windowClosing(WindowEvent windowEvent) {
        errorListFrame.setVisible(false);
    }

    public void windowDeactivated(WindowEvent windowEvent) { }

    public void windowDeiconified(WindowEvent windowEvent) { }

    public void windowIconified(WindowEvent windowEvent) { }

    public void windowOpened(WindowEvent windowEvent) { }

    /**
     * Looks up a class by name, rethrowing a missing class as an error.
     *
     * @throws NoClassDefFoundError
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
