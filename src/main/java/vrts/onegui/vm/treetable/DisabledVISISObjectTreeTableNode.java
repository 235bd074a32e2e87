package vrts.onegui.vm.treetable;

import java.util.Vector;

/**
 * A tree table node whose first column is a host object (VISISObject) or a heading text.
 */
public class DisabledVISISObjectTreeTableNode extends VoDisabledTreeTableNode {

	public DisabledVISISObjectTreeTableNode(Vector data)
	{
		super(data);
	}

	public DisabledVISISObjectTreeTableNode(Vector data, DisabledVISISObjectTreeTableNode parent)
	{
		super(data, parent);
	}
}
