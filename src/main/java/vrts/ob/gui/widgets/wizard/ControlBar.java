package vrts.ob.gui.widgets.wizard;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;

/**
 * The ControlsBar is part of the internal implementation of the Wizard class
 * and the DefaultWizardPage class.It is the component that holds the set of
 * controls for the Wizard. The controls include navigational buttons for the
 * wizard and custom buttons that can be set by the application.
 * <p/>
 * 
 * @see vrts.ob.gui.widgets.wizard.Wizard
 * @see vrts.ob.gui.widgets.wizard.DefaultWizardPage
 */
public class ControlBar extends JPanel
{
	/**
	 * Initialization Constructor
	 */
	ControlBar(Wizard aWizard) {

		m_wiz = aWizard;

		m_defaultPanel = new JPanel();
		m_customPanel = new JPanel();

		// TRAILING puts the custom and default panels against the trailing edge (the right edge in
		// left-to-right locales), with 5 px horizontal and 2 px vertical gaps.
		setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 2));
		m_customPanel.setLayout(new FlowLayout());
		m_defaultPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 2));

		//Custom buttons and default buttons are kept in separate panels
		//laid out side by side in a row.
		this.add(m_customPanel);
		this.add(m_defaultPanel);

		m_butPrevious = new JButton(I18NUtility.getLocalString("BTN.PREVIOUS"));
		m_butPrevious.setMnemonic(I18NUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
		m_butPrevious.addFocusListener(new ButtonFocusListener());
		m_butSkip = new JButton(I18NUtility.getLocalString("BTN.SKIP"));
		m_butSkip.setMnemonic(I18NUtility.getMnemonic("BTN.SKIP.MNEMONIC"));
		m_butSkip.addFocusListener(new ButtonFocusListener());
		m_butNext = new JButton(I18NUtility.getLocalString("BTN.NEXT"));
		m_butNext.setMnemonic(I18NUtility.getMnemonic("BTN.NEXT.MNEMONIC"));
		m_butNext.addFocusListener(new ButtonFocusListener());
		m_butFinish = new JButton(I18NUtility.getLocalString("BTN.FINISH"));
		m_butFinish.setMnemonic(I18NUtility.getMnemonic("BTN.FINISH.MNEMONIC"));
		m_butFinish.addFocusListener(new ButtonFocusListener());

		//Windows uses its own label for the Cancel button.
		if (OS.isWindows()) {
			m_butCancel = new JButton(
					I18NUtility.getLocalString("BTN.CANCEL.WINDOWS"));
		} else {
			m_butCancel = new JButton(I18NUtility.getLocalString("BTN.CANCEL"));
		}

		m_butCancel.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
		m_butCancel.addFocusListener(new ButtonFocusListener());

		m_butHelp = new JButton(I18NUtility.getLocalString("BTN.HELP"));
		m_butHelp.setMnemonic(I18NUtility.getMnemonic("BTN.HELP.MNEMONIC"));
		m_butHelp.addFocusListener(new ButtonFocusListener());

		//Add the wizard buttons with appropriate wizard actions
		m_butPrevious.addActionListener(m_wiz.getActionForPrevious());
		m_butSkip.addActionListener(m_wiz.getActionForSkip());
		m_butNext.addActionListener(m_wiz.getActionForNext());
		m_butFinish.addActionListener(m_wiz.getActionForFinish());
		m_butCancel.addActionListener(m_wiz.getActionForCancel());
		m_butHelp.addActionListener(m_wiz.getActionForHelp());

		//Add wizard buttons to the Control Bar.
		//The order of adding determines the tabbing order.
		m_defaultPanel.add(m_butPrevious);
		// Next is added before Skip, although Skip was created first, so Tab goes Previous, Next,
		// Skip, Finish, Cancel, Help.
		m_defaultPanel.add(m_butNext);
		m_defaultPanel.add(m_butSkip);
		m_defaultPanel.add(m_butFinish);
		m_defaultPanel.add(m_butCancel);
		m_defaultPanel.add(m_butHelp);

		// An empty, borderless, disabled button used only as a trailing filler after the custom
		// buttons. It is added to the panel only by addComponent.
		m_dividerButton = new JButton("");
		m_dividerButton.setBorder(null);
		m_dividerButton.setEnabled(false);

	}

	/**
	 * for adding buttons to the list of common buttons.
	 * 
	 * @param componentId ID value given by the client page.
	 * @param aBut.       Button object that represents the button in the common control.
	 */
	public void addComponent(Object componentId,JButton aBut) {

		// Take the divider out before adding so that it is put back after the new button. This
		// keeps it as the last child of the custom panel however many buttons are added.
		m_customPanel.remove(m_dividerButton);

		// Each custom button gets its own action, bound to its componentId. Adding the same button
		// twice leaves it in the panel once but with two listeners, so doCustomAction would then
		// run twice per click.
		CustomAction customAction = new CustomAction(this, componentId);
		aBut.addActionListener(customAction);

		m_customPanel.add(aBut);
		m_customPanel.add(m_dividerButton);
	}

	/**
	 * for getting previous button
	 * 
	 * @return JButton previous button
	 */
	public JButton getPreviousButton() {
		return m_butPrevious;
	}

	/**
	 * for getting next button
	 * 
	 * @return JButton next button
	 */
	public JButton getNextButton() {
		return m_butNext;
	}

	/**
	 * for getting finish button
	 * 
	 * @return JButton finish button
	 */
	public JButton getFinishButton() {
		return m_butFinish;
	}

	/**
	 * for getting cancel button
	 * 
	 * @return JButton cancel button
	 */
	public JButton getCancelButton() {
		return m_butCancel;
	}

	/**
	 * for getting help button
	 * 
	 * @return JButton help button
	 */
	public JButton getHelpButton() {
		return m_butHelp;
	}

	/**
	 * for getting skip button
	 * 
	 * @return JButton skip button
	 */
	public JButton getSkipButton() {
		return m_butSkip;
	}

	/**
	 * For default spacing between components
	 */
	public static final int DEFAULT_INSET = 6;

	protected JButton m_butPrevious;

	protected JButton m_butNext;

	protected JButton m_butFinish;

	protected JButton m_butCancel;

	protected JButton m_butHelp;

	protected JButton m_butSkip;

	protected Wizard m_wiz;

	/**
	 * Action for the common buttons that is added by the client page.
	 * 
	 * @see vrts.ob.gui.widgets.wizard.Wizard#doCustomAction(Object)
	 */
	static class CustomAction extends AbstractAction
	{


		public CustomAction(ControlBar bar, Object componentID)
				{
			super();

			// Keep the bar rather than the wizard, so a click reaches whatever m_wiz the bar holds
			// at that moment.
			this.controlBar = bar;
					m_componentID = componentID;
				}

		public void actionPerformed(ActionEvent ae)
			{
			// An Exception thrown by the wizard's handler is caught here and written to Debug, so
			// it does not escape the button's action dispatch.
			try {
				controlBar.m_wiz.doCustomAction(m_componentID);
			}catch(Exception e)
				{
						 if(Environment.debug)
                        Debug.write("doCustomAction failed - " +
                                            e.getMessage()) ;
                        Debug.write(e);
				}
				}

		private Object m_componentID;
		private final ControlBar controlBar;
	}

	private JPanel m_defaultPanel;

	private JPanel m_customPanel;

	private JButton m_dividerButton;

	private class ButtonFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent fe) {
		}

		/**
		 * Whenever any wizard button loses focus, the root pane's default (Enter) button is
		 * reassigned. Priority is Finish, then Next, then Previous, and each must be both visible
		 * and enabled. If none qualifies, the previous default button is left as it is.
		 */
		public void focusLost(FocusEvent fe) {
			JButton nextButton = m_butNext;
			JButton finishButton = m_butFinish;
			JButton previousButton = m_butPrevious;
			if(finishButton.isVisible() && finishButton.isEnabled()) {
				getRootPane().setDefaultButton(finishButton);
			}
			else if(nextButton.isVisible() && nextButton.isEnabled()) {
				getRootPane().setDefaultButton(nextButton);
			}
			else if(previousButton.isVisible() && previousButton.isEnabled()) {
				getRootPane().setDefaultButton(previousButton);
			}
		}
	}
}
