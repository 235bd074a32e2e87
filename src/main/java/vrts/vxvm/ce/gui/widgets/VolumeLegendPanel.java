/*
 * Builds a legend of volume-layout color swatches and lays them out in two GridBagLayout rows.
 * Each swatch is a VLegendColor that pairs a color key with a label from VxVmCommon.resource. The
 * constructor fills row1 and row2 in display order and picks some entries by ostype. With 0 it
 * adds primary, extended and logical entries; with any other value it adds concatMirror, relayout,
 * dissociated and stripeMirror entries. The swatch fields and both vectors are shared with
 * cleanup, which empties the panel and drops every reference.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.widgets.VLegendColor;
import vrts.onegui.vm.widgets.VoScrollablePanel;
import vrts.vxvm.ce.VxVmCommon;

public class VolumeLegendPanel extends VoScrollablePanel
    implements VCleanup {

    /**
     * Swatches in left-to-right order; each one's index becomes its gridx in the first row.
     */
    private Vector row1 = new Vector();
    /**
     * Second row, six swatches for either ostype.
     */
    private Vector row2 = new Vector();
    private int rows = 2;

    /**
     * Kept so cleanup can drop them; the fields of the branch not taken for ostype stay null.
     */
    VLegendColor concat;
    VLegendColor mirroredStripe;
    VLegendColor raid5;
    VLegendColor stripeMirror;
    VLegendColor relayout;
    VLegendColor unknown;
    VLegendColor mirroredConcat;
    VLegendColor stripe;
    VLegendColor concatMirror;
    VLegendColor root;
    VLegendColor mixed;
    VLegendColor gap;
    VLegendColor dissociated;
    VLegendColor extended;
    VLegendColor logical;
    VLegendColor primary;
    
    // ostype 0 shows basic partition colors instead of the mirror/relayout ones
    int ostype = 1;

    /**
     * With ostype other than 0 the first row holds seven swatches (concat, stripe, raid5,
     * concatMirror, relayout, gap, dissociated); with 0 it holds six (concat, stripe, raid5,
     * primary, extended, gap).
     */
    public VolumeLegendPanel (int ostype) {
        super();

        this.ostype = ostype;
        // One constraints object serves every add; GridBagLayout copies the constraints on add, so
        // resetting c for later cells does not move earlier swatches.
        GridBagConstraints c = new GridBagConstraints();
        concat =
            new VLegendColor ("concatColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_CONCAT_ID"));
        row1.add (concat);

        stripe =
            new VLegendColor ("stripeColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_STRIPE_ID"));
        row1.add (stripe);
        raid5 =
            new VLegendColor ("raid5Color",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_RAID5_ID"));
        row1.add (raid5);
        if(ostype!=0) {
            concatMirror =
                new VLegendColor (
                              "concatMirrorColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_CONCAT_MIRROR_ID"));
            row1.add (concatMirror);

            relayout =
                new VLegendColor ("relayoutColor",
                                  VxVmCommon.resource.getText ("LEGEND_VOLUME_RELAYOUT_ID"));
            row1.add (relayout);
        } else {
            primary=new VLegendColor("primaryPartitionColor",VxVmCommon.resource.getText
                                     ("LEGEND_VOLUME_BASIC_PRIMARY_ID"));
            row1.add(primary);
            extended=new VLegendColor("extendedPartitionColor",VxVmCommon.resource.getText
                                      ("LEGEND_VOLUME_BASIC_EXTENDED_ID"));
            row1.add(extended);
        }
        gap=new VLegendColor("gapColor",VxVmCommon.resource.getText("LEGEND_VOLUME_GAP_ID"));
        row1.add(gap);

        if(ostype!=0) {
            dissociated =new VLegendColor("dissociatedSubdiskColor",
                                  VxVmCommon.resource.getText("LEGEND_VOLUME_DISSOCIATED_ID"));
            row1.add(dissociated);
        }

        mirroredConcat =
            new VLegendColor ("mirroredConcatColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_MIRROR_CONCAT_ID"));
        row2.add (mirroredConcat);

        mirroredStripe =
            new VLegendColor ("mirroredStripeColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_MIRROR_STRIPE_ID"));
        row2.add (mirroredStripe);

        root =
            new VLegendColor ("rootColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_ROOT_ID"));
        row2.add (root);

        mixed =
            new VLegendColor ("mixedColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_MIXED_ID"));
        row2.add (mixed);
        
        if(ostype!= 0) {
            stripeMirror =
                new VLegendColor (
                              "stripeMirrorColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_STRIPE_MIRROR_ID"));
            row2.add (stripeMirror);
        } else {
            logical=new VLegendColor("logicalVolumeColor",VxVmCommon.resource.getText
                                     ("LEGEND_VOLUME_BASIC_LOGICAL_ID"));
            row2.add(logical);
        }
        
        unknown =
            new VLegendColor ("unknownColor",
                              VxVmCommon.resource.getText ("LEGEND_VOLUME_UNKNOWN_ID"));
        row2.add (unknown);

        setLayout (new GridBagLayout());

        // NORTHWEST with no fill keeps each swatch at its natural size in its cell's top-left
        // corner.
        c.anchor = c.NORTHWEST;
        c.fill = c.NONE;
        c.gridwidth = 1;
        c.gridheight = 1;

        int col = row1.size();

        //Row 1
        for (int i = 0; i < col;  i++) {
            c.weightx = 0;
            c.weighty = 0;
            c.gridy = 0;
            c.gridx = i;
            // Only the last cell of the first row gets horizontal weight, so spare width goes to
            // that column and the swatches stay packed to the left; with ostype 0 that is column
            // 5, which the second row's last swatch shares.
            if (c.gridx == col - 1) {
                c.weightx = 1.0;
            }
            add ((JComponent)row1.elementAt (i), c);
        }

        //Row 2
        col = row2.size();
        for (int i = 0; i < col; i++) {
            c.weightx = 0;
            // Vertical weight on the second row takes the spare height, which keeps both rows at
            // the top.
            c.weighty = 1;
            c.gridy = 1;
            c.gridx = i;
            add ((JComponent)row2.elementAt (i), c);
        }

    }


    /**
     * Empties the panel, both vectors and every swatch field; the layout is filled only in the
     * constructor, so the panel stays empty afterwards.
     */
    public void cleanup () {
        removeAll();
        row1.removeAllElements();
        row2.removeAllElements();
        concat = null;
        mirroredStripe = null;
        raid5 = null;
        relayout = null;
        stripeMirror = null;
        mirroredConcat = null;
        unknown = null;
        root = null;
        mixed = null;
        stripe = null;
        concatMirror = null;
        gap=null;
        dissociated=null;
        extended=null;
        logical=null;
        primary=null;
        
    }

}
