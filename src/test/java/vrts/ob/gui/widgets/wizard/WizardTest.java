package vrts.ob.gui.widgets.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

/**
 * A wizard's buttons move between its pages as the pages name them: Next and
 * Previous follow the pages' links, a page without a next link stays, Finish
 * closes the wizard; one that sets its own size opens centred. Needs a display
 * (run under Xvfb).
 */
public class WizardTest {

	@Test
	public void buttonsFollowThePageLinks() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Wizard wizard = new Wizard(null, "test", false);
		DefaultWizardPage first = new DefaultWizardPage(wizard, "first", null, "second");
		DefaultWizardPage second = new DefaultWizardPage(wizard, "second", "first", (String) null);
		wizard.addWizardPage(first, "first");
		wizard.addWizardPage(second, "second");
		assertSame(first, wizard.getCurrentPage());

		ControlBar bar = wizard.getControlBar();
		bar.getNextButton().doClick();
		assertEquals("second", wizard.getCurrentPageID());
		bar.getNextButton().doClick();
		assertSame(second, wizard.getCurrentPage());
		bar.getPreviousButton().doClick();
		assertSame(first, wizard.getCurrentPage());

		wizard.setVisible(true);
		bar.getFinishButton().doClick();
		assertFalse(wizard.isDisplayable());
	}

	@Test
	public void wizardThatSetsItsOwnSizeOpensCentred() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Wizard wizard = new Wizard(null, "sized", false);
		wizard.setSize(550, 430);
		wizard.setVisible(true);
		java.awt.Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		assertEquals(centre.x - 275, wizard.getX(), 1);
		assertEquals(centre.y - 215, wizard.getY(), 1);
		assertEquals(550, wizard.getWidth());
		wizard.dispose();
	}
}
