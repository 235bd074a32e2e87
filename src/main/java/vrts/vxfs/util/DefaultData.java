/*
 * Pairs a saved widget value with its enabled flag; neither field changes after construction.
 */
package vrts.vxfs.util;

class DefaultData {

    private Object data;
    private boolean state;

    DefaultData(Object obj, boolean s) {
        data = obj;
        state = s;
    }

    public Object getData() {
        return data;
    }

    public boolean getState() {
        return state;
    }
}
