/*
 * Shows synchronization progress in a non-modal dialog with a one-line summary, a longer
 * description, a checkbox tied to the GraphicalInterface "show details on synch" preference, and a
 * Hide button. initialize must run before the other methods: it stores the references and builds
 * the widgets only while the dialog is still null, so later calls swap references without
 * rebuilding. setSynchStatusText updates the fields, and showDialog loads the checkbox from the
 * preference before showing. Checkbox changes are written back to the preference, and Hide or the
 * close box only hide the window so it can be shown again.
 */
package com.peltetix.server.connectors.interfaces;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.Connector;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class SynchStatusDialog implements WindowListener, ActionListener, InterfaceDialog, 
	ItemListener {
	private static Logger logger = Logger.getLogger(ErrorListDialog.class.getName());

	private JDialog synchStatusFrame = null;
	private Connector connectorReference = null;	
	private JTextField synchStatusSummaryField = null;
	private JCheckBox synchStatusHideCheckbox = null;
	private JTextArea synchStatusDescriptionField = null;
	private GraphicalInterface graphicalInterface = null;
	private JButton okayButton = null;
	private JFrame mainWindow = null;
	
	//	=================================================================================================
	//	Public Methods
	//	=================================================================================================
	void initialize(Connector connector, JFrame inMainWindow, GraphicalInterface inGraphicalInterface)
  {
  	//  Set the reference var's
  	connectorReference = connector;
  	mainWindow = inMainWindow;
  	graphicalInterface = inGraphicalInterface;
  	
  	//  Initialize the frame
  	if (synchStatusFrame == null)  {
  		//	Create the frame
  		synchStatusFrame = new JDialog(mainWindow, "Synchronization Details", true);
  		// The dialog is built modal and then switched to non-modal, so showDialog returns at once
  		// and callers can keep pushing status text while it is on screen.
  		synchStatusFrame.setModal(false);
  		
  		//	Create the content pane
    	JPanel pane = new JPanel();
      pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
      pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      
      //  Create the summary field
			synchStatusSummaryField = new JTextField("Waiting to synchronize", 30);
			synchStatusSummaryField.setEditable(false);
      pane.add(synchStatusSummaryField);
      
      //  Create the description field
      synchStatusDescriptionField = new JTextArea(3, 30);
      synchStatusDescriptionField.setLineWrap(true);
      synchStatusDescriptionField.setWrapStyleWord(true);
			synchStatusDescriptionField.setText("Waiting for a synch to be initiated");
			synchStatusDescriptionField.setEditable(false);
			// Uses the interface's font, so the first initialize call needs a non-null
			// GraphicalInterface.
			synchStatusDescriptionField.setFont(graphicalInterface.getTextAreaFont());
      pane.add(synchStatusDescriptionField);
      
      //  Create the check box
      pane.add(Box.createRigidArea(new Dimension(0, 5)));
      synchStatusHideCheckbox = new JCheckBox("Show Synchronization Details when synchronizing");
      synchStatusHideCheckbox.setAlignmentX(.5f);
			// Registered before showDialog's setSelected call, so syncing the box from the
			// preference can fire itemStateChanged, which writes that same value back.
			synchStatusHideCheckbox.addItemListener(this);
      pane.add(synchStatusHideCheckbox);
      
      //  Create the okay button
      pane.add(Box.createRigidArea(new Dimension(0, 5)));
      okayButton = new JButton("Hide");
      okayButton.addActionListener(this);
      okayButton.setAlignmentX(.5f);
      pane.add(okayButton);
  		
    	synchStatusFrame.getContentPane().add(pane);
    	
    	//  Lay the interface out
    	synchStatusFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    	synchStatusFrame.pack();
    	
  		//	Add a window listener
    	synchStatusFrame.addWindowListener(this);
    }  	
  }
  
  /**
   * A null argument leaves that field's current text in place, so either part can be updated
   * alone; requires initialize to have built the fields.
   */
  public void setSynchStatusText(String summary, String description) {
  	if (summary != null) {
  		synchStatusSummaryField.setText(summary);
  	}
  	if (description != null) {
  		synchStatusDescriptionField.setText(description);
  	}
  }
  
  /**
   * Returns null until initialize has created the dialog, so callers can tell there is no position
   * yet.
   */
  public java.awt.Rectangle getBounds() {
  	if (synchStatusFrame != null) {
  		return synchStatusFrame.getBounds();
  	} else {
  		return null;
  	}
  }
  
  /**
   * Unlike getBounds, this has no null check and needs initialize to have run.
   */
  public void setBounds(java.awt.Rectangle inRect) {
  	synchStatusFrame.setBounds(inRect);
  }
  
  public void showDialog() {
	// setSelected fires an item event only when the state actually changes.
	synchStatusHideCheckbox.setSelected(graphicalInterface.getShowSynchDetailsOnSynch());
  	synchStatusFrame.setVisible(true);
  }

  /**
   * Does nothing before initialize or when the dialog is already hidden.
   */
  public void hideDialog() {
  	if (synchStatusFrame != null) {
  		if (synchStatusFrame.isVisible()) {
  			synchStatusFrame.setVisible(false);
  		}
  	}	  	
  }

  public boolean isVisible() {
  	if (synchStatusFrame != null) {
  		return synchStatusFrame.isVisible();
  	} else {
  		return false;
  	}
  }
  
  //	===========================================================================
  //	Window Listener Methods
  //	===========================================================================  
	public void windowActivated(WindowEvent windowEvent) {}

  public void windowClosed(WindowEvent windowEvent) {}

  /**
   * Needed because the default close operation is DO_NOTHING_ON_CLOSE.
   */
  public void windowClosing(WindowEvent windowEvent) {
  	//	Close the frame
  	synchStatusFrame.setVisible(false);
  }

  public void windowDeactivated(WindowEvent windowEvent) {}

  public void windowDeiconified(WindowEvent windowEvent) {}

  public void windowIconified(WindowEvent windowEvent) {}

  public void windowOpened(WindowEvent windowEvent) {}
  
  public void actionPerformed(ActionEvent actionEvent) {
  	if (actionEvent.getSource() == okayButton) {
  		// hide() has the same effect as setVisible(false), leaving the dialog ready to show again.
  		synchStatusFrame.hide();
  	}
  }
  
  public void itemStateChanged(ItemEvent itemEvent) {
  	//	Check to see if this is from the checkbox
  	if (itemEvent.getSource() == synchStatusHideCheckbox) {
  		// DESELECTED turns the preference off; any other state change, i.e. SELECTED, turns it on.
  		if (itemEvent.getStateChange() == ItemEvent.DESELECTED)  {
				graphicalInterface.setShowSynchDetailsOnSynch(false);
  		} else {
				graphicalInterface.setShowSynchDetailsOnSynch(true);
  		}
  	}
  }
}
