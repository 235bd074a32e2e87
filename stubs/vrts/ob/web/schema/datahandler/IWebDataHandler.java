/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.schema.datahandler.IWebDataHandler:
 * what a schema extension gives for a page component id; the console calls the update method of
 * its kind (summary, detail or task).
 */
package vrts.ob.web.schema.datahandler;

public interface IWebDataHandler
{
}
