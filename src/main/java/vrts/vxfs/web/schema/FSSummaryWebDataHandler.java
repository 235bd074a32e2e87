/*
 * Counts the VxFS file systems in the given databases and adds that count to a summary view's
 * property set. updateSummaryDataForComponent gets the localized property key from
 * VxFsSchemaResourceBundle for the caller's locale. It then queries every object of type
 * vrts_fs_vxfs through DataQueryProcessor, wraps each result as a VxFileSystem, and counts those
 * that are neither checkpoints nor snapshots. The count goes into the target data's PropertySet as
 * a Uint32 under the localized key. If the query throws XError, the error is logged and the target
 * data is left unchanged.
 */
package vrts.vxfs.web.schema;

import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.core.utils.query.DataQueryProcessor;
import vrts.ob.web.core.utils.query.DefaultQuery;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class FSSummaryWebDataHandler extends SummaryWebDataHandlerAdapter {

	
	public FSSummaryWebDataHandler() {

		Debug.write(this, "FSSummaryWebDataHandler constructor ");	
	}
	
	public void updateSummaryDataForComponent(String compHandlerID, java.util.List dataBases, java.util.Set selvbj, ISummaryWebViewData aTargetData, String validated, vrts.ob.web.core.Environment env) { 
		
		Debug.write(this, "updateSummaryDataForComponent = " + compHandlerID);	

		Locale locale = env.getCurrentLocaleID();

		// The bundle is looked up for each caller's locale; ResourceBundle caches it per locale.
		java.util.ResourceBundle resource = java.util.ResourceBundle.getBundle("VxFsSchemaResourceBundle", locale);
		if (resource == null) {
			Debug.write(this, "VxFsSchemaResourceBundle resource not loaded");
			return;
		}
		
		// The localized string is used as the property name, so the summary label follows the
		// caller's locale.
		String fsKey = resource.getString("NUMBER_VXFS_FS");
		try {
			DataQueryProcessor p_dataQueryProcessor = new DataQueryProcessor();
			
			
			Vector types = new Vector();
			types.add("vrts_fs_vxfs");
			// Get all the VxFS file systems
			DefaultQuery query = new DefaultQuery("All FS", dataBases, types, null, null);
			Vector fsDataData = (Vector) p_dataQueryProcessor.processQuery(query);	
			
			// Count only file systems that are neither checkpoints nor snapshots
			int numFilesystems = 0;
			for (int i = 0; i < fsDataData.size(); i++) {
				IData data = (IData) fsDataData.get(i);
				try {
					// A row that cannot be turned into a VxFileSystem is logged and skipped, so it
					// is not counted and the loop carries on with the next row.
					VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(data);
					if (!fs.isCheckpoint() && !fs.isSnapshot())
						numFilesystems++;
				}
				catch (InvalidTypeException localInvalidTypeException) {
					Bug.log(localInvalidTypeException);
				}
			}
			// The count is inserted only after the whole loop has run. For example, 5 results
			// holding 1 checkpoint and 1 snapshot insert 3, and an empty result still inserts 0.
			PropertySet propertySet = aTargetData.getValue();
			Uint32 fsProperty = new Uint32(numFilesystems);
			propertySet.insert (new Property(3, 0L, fsKey, fsProperty));
		} catch (XError localXError) {
			Bug.log(localXError);
		}
		
	}
}
