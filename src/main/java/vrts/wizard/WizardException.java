/*
 * Reports wizard framework failures as chained exceptions; both constructors tag them with
 * Problem-Type "Wizard Error", and the details text puts a wizard line before the inherited
 * details.
 */
package vrts.wizard;

import vrts.chainedexception.ChainedException;

public class WizardException extends ChainedException
{
	public WizardException( String str, Throwable throwable )
	{
		super( str, throwable );
		addProperty( "Problem-Type", "Wizard Error" );
	}

	public WizardException( Throwable throwable )
	{
		super( throwable );
		addProperty( "Problem-Type", "Wizard Error" );
	}


	public String getExceptionDetails()
	{
		StringBuffer buff = new StringBuffer();
		buff.append( "Error detected in the Wizard\n" );
		buff.append( super.getExceptionDetails() );
		return buff.toString();
	}
}
