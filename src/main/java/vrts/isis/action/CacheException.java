package vrts.isis.action;

import vrts.chainedexception.ChainedException;

/**
 *  Encapsulation of a RuleEngine Cache error.
 */
public class CacheException extends ChainedException {

    /**
     *  Sets up a ChainedException with a specified description.
     *
     *@param  desc  Human-readable description of this exception
     *@param  cause Exception that lead to this one being thrown
     */
    public CacheException( String desc, Throwable cause ) {

        // Both constructors tag the exception with the same Problem-Type, so handlers can classify
        // it whichever way it was built.
        super( desc, cause );
        addProperty( "Problem-Type", "Cache Error" );
    }

    /**
     *  Sets up a ChainedException wrapping a cause.
     *
     *@param  cause Exception that lead to this one being thrown
     */
    public CacheException( Throwable cause ) {

        super( cause );
        addProperty( "Problem-Type", "Cache Error" );
    }

    /** @return Extra exception details */

    public String getExceptionDetails() {

        // Puts a newline and a fixed header ahead of the inherited details.
        StringBuffer buffer = new StringBuffer( "\n" );
        buffer.append( "Error detected in Cache" );
        buffer.append( "\n" );
        buffer.append( super.getExceptionDetails() );

        return buffer.toString();

    }

}
