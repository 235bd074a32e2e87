package vrts.salloc.common;

import java.util.Observable;

/**
 *	This class act as an Observable object.This object will notify to
 	any state changes to the observer object.
*/


public class StatusObject extends Observable
{


 /**
  * Observable.setChanged is protected. This public override lets holders mark a change so that a
  * following notifyObservers reaches observers.
  */
 public void setChanged()
 {
 	super.setChanged();
 }

};
