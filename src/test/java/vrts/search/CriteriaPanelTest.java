package vrts.search;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import vrts.util.resource.VLocalizedResource;

/**
 * The search window's criteria as a user adds them: a second value for the same property and
 * comparator joins the first condition instead of making a new one.
 */
public class CriteriaPanelTest
{
	private static Object field(Object o, String name) throws Exception
	{
		Field f = CriteriaPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void add(CriteriaPanel panel, int property, int comparator, String value) throws Exception
	{
		((JComboBox) field(panel, "cmbName")).setSelectedIndex(property);
		((JComboBox) field(panel, "cmbComparator")).setSelectedIndex(comparator);
		((JTextField) field(panel, "txtNormal")).setText(value);
		((JButton) field(panel, "cmdAdd")).doClick();
	}

	@Test
	public void secondValueJoinsTheCondition() throws Exception
	{
		SearchCommon.resource = new VLocalizedResource(Locale.ENGLISH, "SearchResourceBundle", getClass().getClassLoader());
		SearchCommon.comparators = new ComparatorFactory();
		Vector props = new Vector();
		props.add(new SearchProperty("Name", "Name", 0));
		CriteriaPanel panel = new CriteriaPanel();
		panel.setType(new SearchType("Volumes", "vrts_vxvm_volume", props));

		add(panel, 0, 3, "vol1");   // is vol1
		add(panel, 0, 3, "vol2");   // is vol2: joins the first
		add(panel, 0, 0, "data");   // contains data: joins with "and" as its own condition

		assertEquals("type \"vrts_vxvm_volume\""
				+ " and (\"Name\" matches \"vol1\" or \"Name\" matches \"vol2\")"
				+ " and (\"Name\" matches \".*data.*\")", panel.getQuery());
	}
}
