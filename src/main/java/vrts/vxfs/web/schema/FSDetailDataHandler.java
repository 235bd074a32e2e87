/*
 * Fills the list a page component displays with file-system objects, chosen by component id. The
 * all-file-systems component gets every file system that is neither a checkpoint nor a snapshot.
 * The checkpoint and snapshot components get those among the parents of the object named by the
 * context id, and each details component gets just that one object. Ids are matched
 * case-sensitively, and an unknown id leaves the list unchanged.
 */
package vrts.vxfs.web.schema;

import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.core.Environment;
import vrts.ob.web.core.utils.query.DataQueryProcessor;
import vrts.ob.web.core.utils.query.DefaultQuery;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * This is the data handler for all Detail data
 */
public class FSDetailDataHandler extends DetailWebDataHandlerAdapter {

    public FSDetailDataHandler() {
        Debug.write(this, "FSDetailDataHandler contructor ");
    }

    public void updateDetailDataForComponent(String compId, List all_objects, List view_components, String contextID, Environment env) {
	Debug.write(this, "updateDetailDataForComponent = "+compId);

	if (compId.equals("COMP_ALL_FS")) {
		fillAllFsData(all_objects, view_components);
	} else if (compId.equals("COMP_VXFS_DETAILS")) {
		// The context id is resolved against all_objects; if it names nothing, the component gets
		// no rows.
		IData idata = ContextUtility.getIData(contextID, all_objects);
		if (idata != null) {
			view_components.add(idata);
		}

	} else if (compId.equals("COMP_VXFS_CHECKPOINT")) {
		IData idata = ContextUtility.getIData(contextID, all_objects);
		if (idata == null) return;
		try {
			// This collects the file systems that are parents of the selected one and keeps only
			// the checkpoints. An XError ends the lookup and is logged.
			Vector parents = idata.getParents("vrts_fs_basic");
			Vector all = idata.getParentContainer().getObjects(parents);
			for (int i = 0 ; i < all.size(); i++) {
				IData data_obj = (IData)all.get(i);
				// The try sits inside the loop, so an object the factory rejects is logged and
				// skipped while the rest are still checked.
				try {
					VxFileSystem vxfs = VxFileSystemObjectFactory.createFileSystem(data_obj);
					if (vxfs.isCheckpoint()) {
						view_components.add(data_obj);
					}
				} catch (InvalidTypeException e) {
					Bug.log(e);
				}
			}
		} catch (XError e) {
			Bug.log(e);
		}

	} else if (compId.equals("COMP_VXFS_SNAPSHOT")) {
		IData idata = ContextUtility.getIData(contextID, all_objects);
		if (idata == null) return;
		try {
			// Same parent lookup as the checkpoint component, but only snapshots are kept.
			Vector parents = idata.getParents("vrts_fs_basic");
			Vector all = idata.getParentContainer().getObjects(parents);
			for (int i = 0 ; i < all.size(); i++) {
				IData data_obj = (IData)all.get(i);
				try {
					VxFileSystem vxfs = VxFileSystemObjectFactory.createFileSystem(data_obj);
					if (vxfs.isSnapshot()) {
						view_components.add(data_obj);
					}
				} catch (InvalidTypeException e) {
					Bug.log(e);
				}
			}
		} catch (XError e) {
		}

	} else if (compId.equals("COMP_CHECKPOINT_DETAILS")) {
		IData idata = ContextUtility.getIData(contextID, all_objects);
		if (idata != null) {
			view_components.add(idata);
		}

	} else if (compId.equals("COMP_SNAPSHOT_DETAILS")) {
		IData idata = ContextUtility.getIData(contextID, all_objects);
		if (idata != null) {
			view_components.add(idata);
		}

	} else if (compId.equals("COMP_UFS_DETAILS")) {
		IData idata = ContextUtility.getIData(contextID, all_objects);
		if (idata != null) {
			view_components.add(idata);
		}

	}


    }


    /**
     * Queries all_objects for every object of type vrts_fs_basic, then adds each result unless it
     * is a checkpoint or a snapshot. For example, results holding one plain file system, one
     * checkpoint and one snapshot add only the plain file system.
     */
    private void fillAllFsData(List all_objects, List view_components) {
	DataQueryProcessor proc = new DataQueryProcessor();
	Vector want = null;
	Vector typeVec = new Vector();
	typeVec.add("vrts_fs_basic");
	Vector allVols = (Vector) proc.processQuery(new DefaultQuery("All FS", all_objects, typeVec, null, null));
	
	for (int i = 0 ; i < allVols.size(); i++) {
		IData data_obj = (IData)allVols.get(i);
		try {
			VxFileSystem vxfs = VxFileSystemObjectFactory.createFileSystem(data_obj);
			if (vxfs.isCheckpoint()) {
				continue;
			}
			if (vxfs.isSnapshot()) {
				continue;
			}

			view_components.add(data_obj);
		} catch (InvalidTypeException e) {
			// A file system the factory rejects is logged and left out, and the loop goes on.
			Bug.log(e);
		}
	}
    }
}
