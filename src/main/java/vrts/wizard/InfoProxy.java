package vrts.wizard;

import vrts.wizard.uimodel.GenericModel;

/** This interface provides the methods to
      bind a view to its respective model
      You must implement this interface if you want to
      use the wizard framework **/
public interface InfoProxy
{
	/**
	 * This binding is how a WizardView reaches its model through setData.
	 */
	public GenericModel getModel();
	public void setModel( GenericModel model );
}
