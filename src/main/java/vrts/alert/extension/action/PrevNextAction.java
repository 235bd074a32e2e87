package vrts.alert.extension.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.alert.extension.AlertLogModel;
import vrts.alert.extension.CurrentLogView;
import vrts.ob.ci.dom.IData;

/**
 * Pages the alert log view up (direction -1) or down (direction 1). After
 * the page is loaded the view gets the event too, so that it can set its
 * page buttons.
 */
public class PrevNextAction extends AbstractAction
{
	IData m_data;
	int m_direction;
	CurrentLogView m_view;

	public PrevNextAction(String name, IData data, int direction, CurrentLogView view)
	{
		super(name);
		m_data = data;
		m_direction = direction;
		m_view = view;
	}

	public void setDataObject(IData data)
	{
		m_data = data;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (m_data == null)
			return;
		AlertLogModel model = m_view.getAlertModel();
		model.fetchData(LogViewAction.getInstance().getPrevNextData(m_data, m_direction),
			m_direction < 0 ? AlertLogModel.PREV_FLAG : AlertLogModel.NEXT_FLAG);
		m_view.actionPerformed(e);
	}
}
