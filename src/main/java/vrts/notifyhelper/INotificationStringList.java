package vrts.notifyhelper;

/**
 * Represents an interface to a list of strings
 */

public interface  INotificationStringList {

        /**
         * An ordered string list that GetString reads by index and ClearAll empties.
         */
        void AddString(String val);
        int GetStringCount();
        String GetString(int index);
		void ClearAll();
}
