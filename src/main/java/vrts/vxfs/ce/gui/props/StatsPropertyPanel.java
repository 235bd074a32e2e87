/*
 * Shows a read-only page of fsadm extent and directory counters for one VxFileSystem. The counters
 * come from a VxFileSystemGetStats, either one passed in by the caller and read as-is, or one this
 * panel creates, configures with setAll and runs itself. buildUI copies the nine counters into
 * locals, turns them into labels and lays them out in two groups divided by a separator. The page
 * has no editable field, so onConfirm does nothing.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetStats;

public class StatsPropertyPanel extends VPanel implements IPropertyPage {

    private VxFileSystem fs;
    /**
     * Null after the one-argument constructor; buildUI then replaces it with the object it creates
     * and runs.
     */
    private VxFileSystemGetStats gets;


    public StatsPropertyPanel(VxFileSystem fs) {
        this.fs = fs;
        buildUI();
    }

    public StatsPropertyPanel(VxFileSystem fs, VxFileSystemGetStats gets) {
        this.fs = fs;
        this.gets = gets;
        buildUI();
    }

    /**
     * Called once from a constructor after fs and gets are set, so all values are fixed when the
     * page is built.
     */
    private void buildUI() {
        VContentPanel panel = new VContentPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());

        // Get the information about the vxfs filesystem
        int fsadm_less_64blk_ext = 0;
        int fsadm_less_8blk_ext = 0;
        int fsadm_more_64blk_ext = 0;
        int fsadm_dirs_searched = 0;
        int fsadm_total_blks = 0;
        int fsadm_immed_dirs = 0;
        int fsadm_immed_to_add = 0;
        int fsadm_dirs_to_reduce = 0;
        int fsadm_blks_to_reduce = 0;
        // Each counter above starts at 0, so the page still builds if fetching the statistics
        // fails.
        try {
            // A caller-supplied object is read without any operation being run on it, so it must
            // already hold results. Only a freshly created one is set up and run here, with setAll
            // before doOperation.
            if (gets == null) {
                gets = new VxFileSystemGetStats(fs);
                gets.setAll();
                gets.doOperation();
            }
            fsadm_less_64blk_ext  = gets.getFsadm_less_64blk_ext();
            fsadm_less_8blk_ext   = gets.getFsadm_less_8blk_ext();
            fsadm_more_64blk_ext  = gets.getFsadm_more_64blk_ext();
            fsadm_dirs_searched   = gets.getFsadm_dirs_searched();
            fsadm_total_blks      = gets.getFsadm_total_blks();
            fsadm_immed_dirs      = gets.getFsadm_immed_dirs();
            fsadm_immed_to_add    = gets.getFsadm_immed_to_add();
            fsadm_dirs_to_reduce  = gets.getFsadm_dirs_to_reduce();
            fsadm_blks_to_reduce  = gets.getFsadm_blks_to_reduce();
        }
        catch (XError xe) {
            // Any XError in the block is logged and not rethrown. Counters not yet read keep 0, so
            // a failed doOperation shows every row as 0.
            Bug.log(xe);
        }

        VLabel    fsadm_less8 =            new VLabel   (Integer.toString(fsadm_less_64blk_ext));
        VLabel    fsadm_less64 =           new VLabel   (Integer.toString(fsadm_less_8blk_ext));
        VLabel    fsadm_more64 =           new VLabel   (Integer.toString(fsadm_more_64blk_ext));
        VLabel    fsadm_dirsearched =      new VLabel   (Integer.toString(fsadm_dirs_searched));
        VLabel    fsadm_totalblks =        new VLabel   (Integer.toString(fsadm_total_blks));
        VLabel    fsadm_immeddirs =        new VLabel   (Integer.toString(fsadm_immed_dirs));
        VLabel    fsadm_immedtoadd =       new VLabel   (Integer.toString(fsadm_immed_to_add));
        VLabel    fsadm_dirstoreduce =     new VLabel   (Integer.toString(fsadm_dirs_to_reduce));
        VLabel    fsadm_blkstoreduce =     new VLabel   (Integer.toString(fsadm_blks_to_reduce));

        int i = 0;
        VoSeparator separator =           new VoSeparator();
        // Row 0 holds two empty labels with equal weight 100 across both columns; this spacer row
        // gives the two columns an equal share of extra width.
        panel.add(new VLabel(), new GridBagConstraints(0,i,1,1,100.,0.,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,10,10),0,0));
        panel.add(new VLabel(), new GridBagConstraints(1,i++,1,1,100.,0.,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,10,10),0,0));

        // Each captioned row goes at row i, and i then advances; the first three rows form the
        // extent group above the separator.
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_L64"), fsadm_less8, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_L8"), fsadm_less64, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_M64"), fsadm_more64, 0, i++, 1, 1, new Insets(6, 0, 6, 0));

        // The separator spans both columns and splits the extent counts from the directory and
        // block counts below it.
        panel.placeComponent(separator, 0, i++, 2, 1);
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_DIRS"), fsadm_dirsearched, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_BLKS"), fsadm_totalblks, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_IMMED"), fsadm_immeddirs, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_ADD_IMMED"), fsadm_immedtoadd, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_DIRS_RED"), fsadm_dirstoreduce, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        panel.placeComponentCaption(FSCommon.resource.getText("StatsPropertyPanel_BLKS_RED"), fsadm_blkstoreduce, 0, i++, 1, 1, new Insets(6, 0, 6, 0));

        // The content panel is placed at cell 0,0 of this panel, anchored top-left, stretched
        // horizontally, with a 10-pixel margin.
        add(panel, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,10,10,10),0,0));
    }

    public void onConfirm() {}

    public String getTitle() { return FSCommon.resource.getText("StatsPropertyPanel_TITLE"); }

    public JComponent getComponent() { return this; }
}
