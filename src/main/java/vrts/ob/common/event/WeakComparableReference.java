package vrts.ob.common.event;

import java.lang.ref.WeakReference;

/**
 * Want to store the weak referenced objects in a List which we can check for 
 * liveness as apart to storing the weak reference objects in a Set. 
 * To be able to check if a list contains a listener class, equals method is 
 * overidden.
 */
public class WeakComparableReference extends WeakReference{
    public WeakComparableReference(Object obj){
        super(obj);
    }
    /**
     * Two references are equal when their referents are equal. Any exception, such as a cleared
     * referent or a non-WeakReference argument, yields false, so a collected entry equals only
     * itself.
     */
    public boolean equals(Object o){ 
        try{
            if (this == o) {
                return true;
            }
            //Checking the equality of the references in the weak reference object
            return (((WeakReference)o).get()).equals(get());
        }
        catch(Exception e)
        {
            return false;
        }
    }
}
