/*
 * Builds a single wizard-style page as a dialog: a bold step heading at the top, a read-only text
 * body in the middle and Previous/Next buttons at the bottom, nested in panels inside a FlowLayout
 * content pane. The constructor calls initComponents, which creates every widget, wires the
 * Previous button to its handler and packs the dialog. main builds one on a fresh frame through
 * the event queue.
 */
package com.peltetix.server.connectors.interfaces.wizard;

import javax.swing.JDialog;

public class ConnectorWizardStep extends JDialog {

	/** Creates new form ConnectorWizardStep */
	public ConnectorWizardStep(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jTextArea1 = new javax.swing.JTextArea();
        jPanel3 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JSeparator();
        jButton1 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        // With FlowLayout the inner panel keeps its preferred size instead of stretching to fill
        // the dialog.
        getContentPane().setLayout(new java.awt.FlowLayout());

        // Closing the dialog releases its window resources.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(java.awt.Color.white);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jTextArea1.setBackground(new java.awt.Color(224, 223, 227));
        jTextArea1.setText("This is a test to see what in the world is going on....");
        // Disabled text is normally greyed; forcing black keeps the body readable while
        // setEnabled(false) blocks editing and focus.
        jTextArea1.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jTextArea1.setEnabled(false);
        jPanel1.add(jTextArea1, java.awt.BorderLayout.CENTER);

        jButton2.setText("Previous Step");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel3.add(jButton2);

        // A 15-by-0 separator works as a fixed horizontal gap between the two buttons in the
        // panel's default FlowLayout.
        jSeparator2.setPreferredSize(new java.awt.Dimension(15, 0));
        jPanel3.add(jSeparator2);

        jButton1.setText("Next Step");
        jPanel3.add(jButton1);

        jPanel1.add(jPanel3, java.awt.BorderLayout.SOUTH);

        jLabel1.setFont(new java.awt.Font("Default", 0, 18));
        // The HTML markup makes the heading render bold.
        jLabel1.setText("<html><b>Step 1 (of 5)</b></html>");
        jLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel1.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel4.add(jLabel1);

        // The accessible name is plain text, so assistive tools get the heading without the HTML
        // tags.
        jLabel1.getAccessibleContext().setAccessibleName("Step 1 (of 5)");
        jPanel1.add(jPanel4, java.awt.BorderLayout.NORTH);

        jPanel2.add(jPanel1);

        getContentPane().add(jPanel2);

        // Sizes the dialog to the preferred sizes of the nested panels.
        pack();
    }

	/** Fired from the "Previous Step" button */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
		 * @param args the command line arguments
		 */
	public static void main(String args[]) {
		// Builds and shows the dialog on the event dispatch thread, where Swing components are
		// meant to be created.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new ConnectorWizardStep(new javax.swing.JFrame(), true).setVisible(true);
			}
		});
	}

	// Variables declaration
	private javax.swing.JButton jButton1;

	private javax.swing.JButton jButton2;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JPanel jPanel1;

	private javax.swing.JPanel jPanel2;

	private javax.swing.JPanel jPanel3;

	private javax.swing.JPanel jPanel4;

	private javax.swing.JSeparator jSeparator2;

	private javax.swing.JTextArea jTextArea1;
	// End of variables declaration
}
