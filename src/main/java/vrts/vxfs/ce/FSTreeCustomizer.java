/*
 * Adjusts the children shown under a tree node as the tree is built. For a file system group node,
 * it hides snapshot and checkpoint file systems and sends child-change updates for their parents
 * or for the ordinary file systems. For a vrts_fs_basic selection, it adds the non-file-system
 * parents of its volume and volume set access points. For a vrts_fs_vxfs selection, it adds the
 * node's vrts_fs_vxfs parents as children. Nothing happens unless the customizer passed in is an
 * ITreeViewCustomizer.
 */
package vrts.vxfs.ce;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ITreeViewCustomizer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;

/**
	This class customizes the TreeView for FileSystems
*/

public class FSTreeCustomizer implements ICustomize {
    private Object CustObj = null;
    public FSTreeCustomizer(){
    }

    public void update(IData iData, Object customizer) {
        CustObj = customizer;
        Vector childCol;

        if ( customizer instanceof ITreeViewCustomizer) {
            ITreeViewCustomizer tCustomizer = (ITreeViewCustomizer) customizer;
            ITreeNode currentNode = tCustomizer.getCurrentNode();
            // Only a generic group whose group type is the file system group has its children
            // filtered. Other nodes fall through to the checks below, which test iData rather than
            // the node.
            if (FSCommonUtility.isGenericGroup(currentNode.getDataObject())
                    && (FSCommonUtility.getTypeOfGenericGroup(currentNode.getDataObject()) == FSCommonUtility.FS_GROUP_NODE) ) {

                //Get Child FileSystems. Snapshots and checkpoints among these are removed from the tree
                 childCol = FSCommonUtility.getChildren(currentNode.getDataObject(), "vrts_fs_vxfs");
                 if (childCol != null && childCol.size() > 0 ) {
                    for ( int ii = 0; ii < childCol.size(); ii++) {
                        try {
                            IData idata = (IData) childCol.elementAt(ii);
                            VxFileSystem fileSystem = VxFileSystemObjectFactory.createFileSystem(idata);
                            // A snapshot or checkpoint is removed from the group. Its snap parent,
                            // when there is one, gets a child-change update; a null parent only
                            // skips that update, and the removal still happens.
                            if (fileSystem.isSnapshot() || fileSystem.isCheckpoint()) {
							    VxFileSystem snapParent = fileSystem.getSnapParent();
								if(snapParent != null)
                                    EventHelper.updateForChildChange(snapParent.getIData());
                                tCustomizer.removeChild(idata);
                            }
                            else {
                                EventHelper.updateForChildChange(fileSystem.getIData());
                            }
                            } catch (InvalidTypeException ite) {
                                Bug.log(ite);
                            }
                    }
                }
            }
            if (iData.isA("vrts_fs_basic") ) {
                Vector childCol1, childCol2;
                childCol1 = FSCommonUtility.getChildren(currentNode.getDataObject(), Codes.vrts_vxvm_volume_access_point);
                childCol2 = FSCommonUtility.getChildren(currentNode.getDataObject(), Codes.vrts_vxvm_vset_access_point);
                // Merges both access point lists. If the volume lookup returned null, the volume
                // set list is used as is; otherwise the volume sets are appended to the volume
                // vector.
                if (childCol1 == null) childCol1 = childCol2;
                else if (childCol2 != null) childCol1.addAll(childCol2);
                if (childCol1 != null && childCol1.size() > 0) {
                    for (int ii = 0; ii < childCol1.size(); ii++) {
                        Vector parentObjCol;
                        parentObjCol = VxFileSystemObjectFactory.getParents((IData)childCol1.elementAt(ii), "VRTS_Object");
                        if (parentObjCol != null) {
                            for (int jj = 0; parentObjCol != null && jj < parentObjCol.size(); jj++) {
                                IData data = (IData)parentObjCol.elementAt(jj);
                                // Parents of an access point that are themselves vrts_fs_basic are
                                // skipped, so file systems are not listed here. Every other parent
                                // is added.
                                if (!data.isA("vrts_fs_basic") )
                                    // Add only parent othan other "vrts_fs_basic"
                                    tCustomizer.addChild(data);
                            }
                        }
                    }
                }
            }
            // This is not an else-if, so an object matching both vrts_fs_basic and vrts_fs_vxfs
            // gets both sets of children added.
            if (iData.isA("vrts_fs_vxfs") ) {
                Vector parents = VxFileSystemObjectFactory.getParents(currentNode.getDataObject(), "vrts_fs_vxfs");
                if (parents!=null && parents.size() > 0) {
                    for (int ii = 0; ii < parents.size(); ii++) {
                        tCustomizer.addChild((IData)parents.elementAt(ii));
                    }
                }
            }
        }
    }
}
